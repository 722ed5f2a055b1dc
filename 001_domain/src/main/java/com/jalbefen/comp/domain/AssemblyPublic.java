/*
 * Holds one node of the component tree: its id, code, name, parent id, fixed type and creation and
 * modification dates, each with a plain getter and setter. The Excel annotations label fields for
 * export, and both dates are written as yyyy-MM-dd, dropping any time of day, in JSON and in
 * Excel.
 */
package com.jalbefen.comp.domain;

import com.jalbefen.core.annotation.Excel;
import com.jalbefen.core.base.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * 组件树节点对象
 */
public class AssemblyPublic extends BaseEntity
{
    /**
     * Fixed version for Java serialization, which comes in through BaseEntity being Serializable.
     */
    private static final long serialVersionUID = 1L;

    /** 组件树id */
    private Long id;

    /** 编码 */
    @Excel(name = "编码")
    private String code;

    /** 名称 */
    @Excel(name = "名称")
    private String name;

    /** 上级id */
    @Excel(name = "上级id")
    private Long parentId;

    /** 固定分类 */
    @Excel(name = "固定分类")
    private String fixedType;

    /** 创建时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "创建时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtCreate;

    /** 修改时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "修改时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtModified;

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getId()
    {
        return id;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A null parent id marks a top-level node, as the trees built from these nodes show.
     */
    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public Long getParentId()
    {
        return parentId;
    }

    /**
     * Trees and lists are grouped by this value, and the service refuses a node that has none.
     */
    public void setFixedType(String fixedType)
    {
        this.fixedType = fixedType;
    }

    public String getFixedType()
    {
        return fixedType;
    }

    public void setGmtCreate(Date gmtCreate)
    {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtCreate()
    {
        return gmtCreate;
    }

    public void setGmtModified(Date gmtModified)
    {
        this.gmtModified = gmtModified;
    }

    public Date getGmtModified()
    {
        return gmtModified;
    }
}
