/*
 * Starts the component library service with Spring Boot and registers every MyBatis mapper
 * interface under com.jalbefen.comp.mapper as a bean.
 */
package com.jalbefen.comp;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 组件库服务启动类
 */
@SpringBootApplication
@MapperScan("com.jalbefen.comp.mapper")
public class CompApplication
{
    public static void main(String[] args)
    {
        SpringApplication.run(CompApplication.class, args);
    }
}
