CREATE TABLE IF NOT EXISTS assembly_public (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64),
    name VARCHAR(255),
    parent_id BIGINT,
    fixed_type VARCHAR(64),
    gmt_create DATETIME,
    gmt_modified DATETIME
);

CREATE TABLE IF NOT EXISTS assembly_public_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    assembly_code VARCHAR(64),
    assembly_name VARCHAR(255),
    assembly_public_id BIGINT,
    assembly_rel_id VARCHAR(64),
    assembly_rel_code VARCHAR(64),
    assembly_rel_name VARCHAR(255),
    assembly_state VARCHAR(2),
    gmt_create DATETIME,
    gmt_modified DATETIME,
    creator_id BIGINT,
    modified_id BIGINT,
    call_mode VARCHAR(64),
    call_value VARCHAR(255)
);
