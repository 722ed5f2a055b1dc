/*
 * Declares MyBatis operations on AssemblyPublicDetail rows: lookups by id, by assemblyPublicId or
 * by an example object, plus insert, update and single or batch delete by id.
 */
package com.jalbefen.comp.mapper;

import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.core.annotation.AutoGenegrateId;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
* 公共件属性
*/
public interface AssemblyPublicDetailMapper
{

    public AssemblyPublicDetail selectAssemblyPublicDetailById(Long id);

    /**
     * Returns the matching row as a map instead of an AssemblyPublicDetail object.
     */
    public Map<String, Object> selectAssemblyPublicDetailByAssemblyPublicId(@Param("assemblyPublicId") Long assemblyPublicId);

    public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail);

    @AutoGenegrateId(name = "id")
    public int insertAssemblyPublicDetail(AssemblyPublicDetail assemblyPublicDetail);

    public int updateAssemblyPublicDetail(AssemblyPublicDetail assemblyPublicDetail);

    public int deleteAssemblyPublicDetailById(Long id);

    public int deleteAssemblyPublicDetailByIds(Long[] ids);

    /**
     * Both arguments are bound by name for the mapped SQL; assemblyPublicId is a String here,
     * while the other methods take it as a Long.
     */
    String selectAssemblyRelIds(@Param("fixedType") String fixedType, @Param("assemblyPublicId") String assemblyPublicId);
}
