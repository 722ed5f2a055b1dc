/*
 * Serves the component tree: it checks that codes are unique within a fixed type on insert and
 * update, and removes a node only when it has no child nodes, deleting its link first.
 * selectAssemblyPublicTree turns a flat query result into groups. Each group is one node loaded by
 * id, and its "children" are the queried rows whose parentId equals that node's id, so every group
 * is exactly one level deep.
 */
package com.jalbefen.comp.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublic;
import com.jalbefen.comp.func.api.IAssemblyPublicService;
import com.jalbefen.comp.mapper.AssemblyPublicDetailMapper;
import com.jalbefen.comp.mapper.AssemblyPublicMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组件树service 业务处理层
 *
 */
@Service
@Transactional(readOnly=true)
public class AssemblyPublicServiceImpl implements IAssemblyPublicService {
	
	@Autowired
	private AssemblyPublicMapper assemblyPublicMapper;

	@Autowired
	private AssemblyPublicDetailMapper assemblyPublicDetailMapper;
	
	
	@Override
	public List<Map<String, Object>> selectAssemblyPublicTree(String paramJson) {
		List<Map<String, Object>> list = assemblyPublicMapper.selectAssemblyPublicTree(JSONObject.parseObject(paramJson));
		List<Map<String, Object>> result=new ArrayList<>();
		
		List<String> parentIds=new ArrayList<>();
		// A row with a parentId contributes that parent, and a root row contributes its own id;
		// duplicates are dropped while first-seen order is kept. For example, rows {id 5, parent
		// 1}, {id 6, parent 1} and {id 1, no parent} yield the single id "1".
		for(Map<String, Object> map:list) {
			if(map.get("parentId")!=null && StringUtils.isNotBlank(map.get("parentId").toString())) {
	        	if(!parentIds.contains(map.get("parentId").toString())){
	        		parentIds.add(map.get("parentId").toString());
	        	}
	        }else {
	        	if(!parentIds.contains(map.get("id").toString())){
	        		parentIds.add(map.get("id").toString());
	        	}
	        }
		}
		
		for(String parentId:parentIds) {
			// Each collected id costs one lookup, and a non-numeric id makes Long.valueOf throw.
			AssemblyPublic  assemblyPublic=assemblyPublicMapper.selectAssemblyPublicById(Long.valueOf(parentId));
			// An id with no stored node is dropped together with all of its children.
			if(assemblyPublic!=null) {
				Map<String, Object> map=new HashMap<>();
				map.put("id", assemblyPublic.getId());
				map.put("code", assemblyPublic.getCode());
				map.put("name", assemblyPublic.getName());
				map.put("parentId", assemblyPublic.getParentId());
				// Children are the raw query rows. A grandchild shows up under its own parent's
				// group, because that parent's id was also collected as a parentId.
				map.put("children", getChildren(list, parentId));
				result.add(map);
			}
		}
		
		return result;
	}
	
	/**
	 * Linear scan comparing ids as strings; rows without a parentId never match.
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> list,String parentId){
		List<Map<String, Object>> children=new ArrayList<Map<String,Object>>();
		for(Map<String, Object> map:list) {
			if(map.get("parentId")!=null && parentId.equals(map.get("parentId").toString())) {
				children.add(map);
			}
		}
		return children;
	}


	@Override
	public AssemblyPublic selectAssemblyPublicById(Long id) {
		return assemblyPublicMapper.selectAssemblyPublicById(id);
	}


	@Override
	public List<AssemblyPublic> selectAssemblyPublicList(AssemblyPublic assemblyPublic) {
		return assemblyPublicMapper.selectAssemblyPublicList(assemblyPublic);
	}


	/**
	 * 判断同一固定分类code不能重复
	 * 1判断指定固定分类下是否已经存在code相同的数据
	 * 2不存在 code相同的数据则新增
	 */
	@Transactional(readOnly = false,rollbackFor=Exception.class)
	@Override
	public int insertAssemblyPublic(AssemblyPublic assemblyPublic) throws Exception {
		// Only child nodes must name a fixed type; a root node (parentId null) may leave it blank.
		if(assemblyPublic.getParentId()!=null && StringUtils.isBlank(assemblyPublic.getFixedType())) {
			throw new ValidationException("固定分类不允许为空");
		}
		
		// A null exclusion id means that any node with this fixed type and code rejects the
		// insert.
		List<AssemblyPublic> assemblyPublicList=assemblyPublicMapper.selectAssemblyPublicByFixedTypeAndCode(assemblyPublic.getFixedType(), assemblyPublic.getCode(),null);
		if(assemblyPublicList!=null && !assemblyPublicList.isEmpty()) {
			throw new ValidationException("编码已经存在");
		}
		assemblyPublic.setGmtCreate(new Date());
		assemblyPublic.setGmtModified(new Date());
		return assemblyPublicMapper.insertAssemblyPublic(assemblyPublic);
	}


	/**
	 * 判断同一固定分类下code不能重复
	 * 1判断指定固定分类下是否已经存在code相同的数据
	 * 2不存在code相同的数据则更新自身 或者 更新code和自身code相同则可以
	 */
	@Transactional(readOnly = false,rollbackFor=Exception.class)
	@Override
	public int updateAssemblyPublic(AssemblyPublic assemblyPublic) throws Exception {
		// A blank code skips the uniqueness check. Otherwise the node's own id is excluded, so
		// saving it with its current code passes.
		if(StringUtils.isNotBlank(assemblyPublic.getCode())) {
			List<AssemblyPublic> assemblyPublicList=assemblyPublicMapper.selectAssemblyPublicByFixedTypeAndCode(assemblyPublic.getFixedType(), assemblyPublic.getCode(),assemblyPublic.getId());
			if(assemblyPublicList!=null && !assemblyPublicList.isEmpty()) {
				throw new ValidationException("编码已经存在");
			}
		}
		
		assemblyPublic.setGmtModified(new Date());
		return assemblyPublicMapper.updateAssemblyPublic(assemblyPublic);
	}


	/**
	 * 批量删除组件分类
	 */
	@Transactional(readOnly = false,rollbackFor = Exception.class)
	@Override
	public int deleteAssemblyPublicByIds(Long[] ids) {
		// Unlike deleteAssemblyPublicById, this checks neither for child nodes nor for links.
		return assemblyPublicMapper.deleteAssemblyPublicByIds(ids);
	}
	

	/**
	 * 删除组件树节点，存在下级节点时不允许删除
	 */
	@Transactional(readOnly = false,rollbackFor = Exception.class)
	@Override
	public int deleteAssemblyPublicById(Long id) throws Exception {
		AssemblyPublic paramAssemblyPublic=new AssemblyPublic();
		paramAssemblyPublic.setParentId(id);
		// Any node whose parentId equals this id counts as a child and blocks the delete.
		List<AssemblyPublic> assemblyPublicList=assemblyPublicMapper.selectAssemblyPublicList(paramAssemblyPublic);
		
		if(assemblyPublicList!=null && !assemblyPublicList.isEmpty()) {
			throw new ValidationException("当前分类下存在组件，不允许删除");
		}
		
		// The node's link goes with it.
		Map<String, Object> assemblyPublicDetail=assemblyPublicDetailMapper.selectAssemblyPublicDetailByAssemblyPublicId(id);
		// The map's "id" value is cast to Long, so the mapper must return that column as a Long.
		if(assemblyPublicDetail!=null) {
			assemblyPublicDetailMapper.deleteAssemblyPublicDetailById((Long) assemblyPublicDetail.get("id"));
		}
		return assemblyPublicMapper.deleteAssemblyPublicById(id);
	}
	
}
