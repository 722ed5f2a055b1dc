/*
 * Declares MyBatis operations on AssemblyPublic rows: a tree query driven by JSON parameters,
 * lookups by id, example object or fixedType and code, plus insert, update and delete.
 */
package com.jalbefen.comp.mapper;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublic;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 零部件
 */
public interface AssemblyPublicMapper {

    /**
     * The whole JSONObject is bound as paramJson, so the mapped SQL reads its entries through that
     * name; each result row comes back as a map.
     */
    List<Map<String, Object>> selectAssemblyPublicTree(@Param("paramJson") JSONObject paramJson);

    public AssemblyPublic selectAssemblyPublicById(Long id);

    public List<AssemblyPublic> selectAssemblyPublicList(AssemblyPublic assemblyPublic);

    public int insertAssemblyPublic(AssemblyPublic assemblyPublic);

    public int updateAssemblyPublic(AssemblyPublic assemblyPublic);

    public int deleteAssemblyPublicById(Long id);

    public int deleteAssemblyPublicByIds(Long[] ids);

    /**
     * All three arguments are bound by name for the mapped SQL.
     */
    List<AssemblyPublic> selectAssemblyPublicByFixedTypeAndCode(@Param("fixedType") String fixedType,
                                                                @Param("code") String code,
                                                                @Param("excludeId") Long excludeId);
}
