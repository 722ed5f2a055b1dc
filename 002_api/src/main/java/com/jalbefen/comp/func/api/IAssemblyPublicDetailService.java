package com.jalbefen.comp.func.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublicDetail;

import java.util.List;
import java.util.Map;

import javax.xml.bind.ValidationException;

/**
 * 公共组件明细Service接口
 * 
 */
public interface IAssemblyPublicDetailService 
{
    /**
     * 查询公共组件明细
     * 
     * @param id 公共组件明细ID
     * @return 公共组件明细
     */
    public AssemblyPublicDetail selectAssemblyPublicDetailById(Long id);
    /**
     * Looks up by the owning public component's id (the assemblyPublicId a detail is inserted
     * with), not by a detail's own id. The result is a String-keyed map rather than an
     * AssemblyPublicDetail, so callers read it by key instead of through entity getters.
     */
    public Map<String,Object> selectAssemblyPublicDetailByAssemblyPublicId(Long assemblyPublicId);

    /**
     * 查询公共组件明细列表
     * 
     * @param assemblyPublicDetail 公共组件明细
     * @return 公共组件明细集合
     */
    public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail);

    /**
     * 批量新增公共组件明细
     */
    public void bachInsertAssemblyPublicDetail(JSONObject jsonObject) throws Exception;
    /**
     * 新增公共组件明细
     *
     * @param parentId 组件上级分类ID
     * @param fixedType 固定分类
     * @param assemblyRelId 组件关联对象ID
     * @param assemblyRelCode 组件关联对象编码
     * @param assemblyRelName 组件关联对象名称
     * @param callMode 调用方式
     * @param callValue 调用值
     * @return 结果
     */
    public int insertAssemblyPublicDetail(Long parentId, String fixedType,String assemblyRelId,String assemblyRelCode, String assemblyRelName,String callMode,String callValue) throws ValidationException;

    /**
     * 修改公共组件明细
     * 
     * @param assemblyPublicDetail 公共组件明细
     * @return 结果
     */
    public int updateAssemblyPublicDetail(JSONObject  assemblyPublicDetail) throws Exception;

    /**
     * 批量删除公共组件明细
     * 
     * @param ids 需要删除的公共组件明细ID
     * @return 结果
     */
    public int deleteAssemblyPublicDetailByIds(Long[] ids);

    /**
     * 删除公共组件明细信息
     * 
     * @param id 公共组件明细ID
     * @return 结果
     */
    public int deleteAssemblyPublicDetailById(Long id);

    /**
     * 获取组件参数选择下拉框
     * @param fixedType 固定分类
     * @param assemblyPublicId 组件树ID
     */
    public JSONArray getRelAssemblySelect(String fixedType,String assemblyPublicId);
}
