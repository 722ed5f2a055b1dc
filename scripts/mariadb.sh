#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it without systemd and creates
# the database and user that 005_service/src/main/resources/application.properties names.
# Safe to run twice.
set -euo pipefail
DB=comp USER_NAME=comp PASSWORD=comp

if ! dpkg -s mariadb-server >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping --silent 2>/dev/null; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mariadbd-safe --user=mysql >/dev/null 2>&1 &)
    for _ in $(seq 60); do
        mariadb-admin ping --silent 2>/dev/null && break
        sleep 1
    done
fi

mariadb -u root <<SQL
CREATE DATABASE IF NOT EXISTS $DB DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$USER_NAME'@'localhost' IDENTIFIED BY '$PASSWORD';
GRANT ALL PRIVILEGES ON $DB.* TO '$USER_NAME'@'localhost';
SQL
