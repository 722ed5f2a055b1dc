/*
 * Declares the RPC contract for listing assemblies by fixed type, registering one, and listing or
 * deleting AssemblyPublicDetail records.
 */
package com.jalbefen.comp.rpc.api;

import com.alibaba.fastjson.JSONArray;
import com.jalbefen.comp.domain.AssemblyPublicDetail;

import java.util.List;

/**
 * 零件服务类，从组件库获取零件的信息
 */
public interface IAssemblyService {

    /**
     * 根据零件固定信息分类查询零件列表
     * @param fixedType 零件固定信息分类
     */
    public JSONArray selectAssemblyListByFixedType(String fixedType);

    /**
     * Registration takes the fixed type with id, code, name, call mode and call value, and may
     * throw any exception.
     */
    public int registerAssembly(String fixedType,
        String id,
        String code,
        String name,
        String callMode,
        String callValue
        ) throws Exception;
    public int deleteAssemblyPublicDetailById(Long id);
    /**
     * Takes an AssemblyPublicDetail as its argument and returns a list of them.
     */
    public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail);



}
