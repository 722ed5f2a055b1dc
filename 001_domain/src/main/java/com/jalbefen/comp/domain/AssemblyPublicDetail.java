/*
 * Holds one component-detail record: the component's code and name, the tree node it hangs under
 * (assemblyPublicId), the object it is linked to, its state, audit times and user ids, and how it
 * is called (callMode, callValue). Accessors only store and return values, with no checks or
 * conversion. The Excel annotations name the columns used when records are exported, and
 * JsonFormat renders both dates as date-only strings. toString gives a readable dump of most
 * fields.
 */
package com.jalbefen.comp.domain;

import com.jalbefen.core.annotation.Excel;
import com.jalbefen.core.base.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 通用组件详情对象
 */
public class AssemblyPublicDetail extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    /** 组件详情id */
    private Long id;

    /** 组件编码 */
    @Excel(name = "组件编码")
    private String assemblyCode;

    /** 组件名称 */
    @Excel(name = "组件名称")
    private String assemblyName;

    /** 组件树id */
    @Excel(name = "组件树id")
    private Long assemblyPublicId;

    /** 组件关联对象ID */
    @Excel(name = "组件关联对象ID")
    private String assemblyRelId;

    /** 组件关联对象编码 */
    @Excel(name = "组件关联对象编码")
    private String assemblyRelCode;

    /** 组件关联对象名称 */
    @Excel(name = "组件关联对象名称")
    private String assemblyRelName;

    /** 组件状态 01草稿、02发布 */
    @Excel(name = "组件状态 01草稿、02发布")
    private String assemblyState;

    /** 创建时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "创建时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtCreate;

    /** 修改时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "修改时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtModified;

    /** 创建人ID */
    @Excel(name = "创建人ID")
    private Long creatorId;

    /** 修改人ID */
    @Excel(name = "修改人ID")
    private Long modifiedId;

    /** 调用方式 */
    @Excel(name = "调用方式")
    private String callMode;

    /** 调用值 */
    @Excel(name = "调用值")
    private String callValue;

    /**
     * Unlike the other fields, this has no Excel annotation, so it produces no export column, and
     * toString leaves it out.
     */
    private String fixedType;

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getId()
    {
        return id;
    }

    public void setAssemblyCode(String assemblyCode)
    {
        this.assemblyCode = assemblyCode;
    }

    public String getAssemblyCode()
    {
        return assemblyCode;
    }

    public void setAssemblyName(String assemblyName)
    {
        this.assemblyName = assemblyName;
    }

    public String getAssemblyName() 
  { 
      return assemblyName;
    }

    /**
     * Links this detail to its node in the component tree; a null id is stored as is.
     */
    public void setAssemblyPublicId(Long assemblyPublicId)
    {
        this.assemblyPublicId = assemblyPublicId;
    }

    public Long getAssemblyPublicId() 
  { 
        return assemblyPublicId;
    }

    /**
     * Kept as a String while the other ids here are Long, so any identifier text can be stored.
     */
    public void setAssemblyRelId(String assemblyRelId)
    {
        this.assemblyRelId = assemblyRelId;
    }

    public String getAssemblyRelId() 
  { 
        return assemblyRelId;
    }

    public void setAssemblyRelCode(String assemblyRelCode)
    {
        this.assemblyRelCode = assemblyRelCode;
    }

    public String getAssemblyRelCode() 
  { 
        return assemblyRelCode;
    }

    public void setAssemblyRelName(String assemblyRelName)
    {
        this.assemblyRelName = assemblyRelName;
    }

    public String getAssemblyRelName() 
  { 
        return assemblyRelName;
    }

    /**
     * Any string is accepted; the 01 draft and 02 published codes from the field comment are not
     * enforced here.
     */
    public void setAssemblyState(String assemblyState)
    {
        this.assemblyState = assemblyState;
    }

    public String getAssemblyState() 
  { 
        return assemblyState;
    }

    /**
     * The caller's Date object is kept, not copied, so changing it later also changes this record.
     * JSON output shows only yyyy-MM-dd, so the time of day is not written.
     */
    public void setGmtCreate(Date gmtCreate)
    {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Returns the stored instance itself, so changes made by the caller reach this record.
     */
    public Date getGmtCreate() 
  { 
        return gmtCreate;
    }

    /**
     * Same as gmtCreate: the reference is stored, and JSON output shows only the date part.
     */
    public void setGmtModified(Date gmtModified)
    {
        this.gmtModified = gmtModified;
    }

    public Date getGmtModified() 
  { 
        return gmtModified;
    }

    public String getFixedType() {
        return fixedType;
    }

    public void setFixedType(String fixedType) {
        this.fixedType = fixedType;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getModifiedId() {
        return modifiedId;
    }

    public void setModifiedId(Long modifiedId) {
        this.modifiedId = modifiedId;
    }

    public String getCallMode() {
        return callMode;
    }

    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public String getCallValue() {
        return callValue;
    }

    public void setCallValue(String callValue) {
        this.callValue = callValue;
    }

    @Override
    public String toString() {
        // MULTI_LINE_STYLE puts each field on its own line, and null values print as a placeholder
        // rather than failing. Only the fields appended below appear: fixedType and any fields
        // from BaseEntity are not included.
        return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("assemblyCode", getAssemblyCode())
            .append("assemblyName", getAssemblyName())
            .append("assemblyPublicId", getAssemblyPublicId())
            .append("assemblyRelId", getAssemblyRelId())
            .append("assemblyRelCode", getAssemblyRelCode())
            .append("assemblyRelName", getAssemblyRelName())
            .append("assemblyState", getAssemblyState())
            .append("gmtCreate", getGmtCreate())
            .append("gmtModified", getGmtModified())
            .append("creatorId", getCreatorId())
            .append("modifiedId", getModifiedId())
            .append("callMode", getCallMode())
            .append("callValue", getCallValue())
            .toString();
    }
}
