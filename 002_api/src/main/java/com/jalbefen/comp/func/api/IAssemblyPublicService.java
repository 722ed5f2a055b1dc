package com.jalbefen.comp.func.api;

import com.jalbefen.comp.domain.AssemblyPublic;

import java.util.List;
import java.util.Map;

/**
 * 公共组件Service接口
 * 
 */
public interface IAssemblyPublicService 
{
   /**
    * Returns the public components as a tree whose nodes are String-keyed maps, not AssemblyPublic
    * entities. paramJson is a JSON object whose keys filter the nodes, such as
    * {"fixedType":"..."}.
    */
   public List<Map<String, Object>> selectAssemblyPublicTree(String paramJson);
    /**
     * 查询公共组件
     * 
     * @param id 公共组件ID
     * @return 公共组件
     */
    public AssemblyPublic selectAssemblyPublicById(Long id);

    /**
     * 查询公共组件列表
     * 
     * @param assemblyPublic 公共组件
     * @return 公共组件集合
     */
    public List<AssemblyPublic> selectAssemblyPublicList(AssemblyPublic assemblyPublic);

    /**
     * 新增公共组件
     *
     * @param assemblyPublic 公共组件
     * @return 结果
     */
    public int insertAssemblyPublic(AssemblyPublic assemblyPublic) throws Exception;

    /**
     * 修改公共组件
     * 
     * @param assemblyPublic 公共组件
     * @return 结果
     */
    public int updateAssemblyPublic(AssemblyPublic assemblyPublic) throws Exception;

    /**
     * 批量删除公共组件
     * 
     * @param ids 需要删除的公共组件ID
     * @return 结果
     */
    public int deleteAssemblyPublicByIds(Long[] ids);

    /**
     * 删除公共组件信息
     * 
     * @param id 公共组件ID
     * @return 结果
     */
    public int deleteAssemblyPublicById(Long id) throws Exception;
}
