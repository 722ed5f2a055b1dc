/*
 * Exposes component registration, listing and removal over the same two tables. Listing returns
 * each link of a fixed type as an id/code/name object. Registration puts a component under a root
 * node with code "other" and parentId -1, creating that root on first use, and then delegates to
 * AssemblyPublicDetailServiceImpl.insertAssemblyPublicDetail. Removal deletes a link together with
 * its tree node.
 */
package com.jalbefen.comp.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublic;
import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.comp.mapper.AssemblyPublicDetailMapper;
import com.jalbefen.comp.mapper.AssemblyPublicMapper;
import com.jalbefen.comp.rpc.api.IAssemblyService;

import java.util.Date;
import java.util.List;

import javax.xml.bind.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 平台组件服务接口实现类
 *
 */
@Service("assemblyService")
@Transactional(readOnly = true)
public class AssemblyServiceImpl implements IAssemblyService {

	@Autowired
	AssemblyPublicDetailMapper assemblyPublicDetailMapper;
	
	@Autowired
	AssemblyPublicDetailServiceImpl assemblyPublicDetailService;
	
	@Autowired
	AssemblyPublicMapper assemblyPublicMapper;
	
	
	@Override
	public JSONArray selectAssemblyListByFixedType(String fixedType) {
		JSONArray jsonArray=new JSONArray();
		
		AssemblyPublicDetail paramAssemblyPublicDetail=new AssemblyPublicDetail();
		paramAssemblyPublicDetail.setFixedType(fixedType);
		List<AssemblyPublicDetail> list=assemblyPublicDetailMapper.selectAssemblyPublicDetailList(paramAssemblyPublicDetail);
		for(AssemblyPublicDetail assemblyPublicDetail:list) {
			JSONObject jsonObject=new JSONObject();
			// "id" is the detail row's id, "code" is the related object's code, and "name" is the
			// node name stored on the link.
			jsonObject.put("id", assemblyPublicDetail.getId());
			jsonObject.put("code", assemblyPublicDetail.getAssemblyRelCode());
			jsonObject.put("name", assemblyPublicDetail.getAssemblyName());
			jsonArray.add(jsonObject);
		}
		
		return jsonArray;
	}
	
	
	@Transactional(readOnly = false,rollbackFor=Exception.class)
	@Override
	public int registerAssembly(String fixedType, String id, String code, String name,String callMode,String callValue) throws Exception {
		if(StringUtils.isBlank(fixedType)) {
			throw new ValidationException("固定分类不允许为空");
		}
		
		AssemblyPublic paramAssemblyPublic=new AssemblyPublic();
		// Finds the root by code "other" together with the parent value -1 that the creation
		// branch below also uses.
		paramAssemblyPublic.setCode("other"); //固定编码
		paramAssemblyPublic.setParentId(-1L);
		List<AssemblyPublic> assemblyPublicList=assemblyPublicMapper.selectAssemblyPublicList(paramAssemblyPublic);
		if(assemblyPublicList!=null && !assemblyPublicList.isEmpty()) {
			// When more than one such root exists, only the first returned is used. Duplicate
			// links still come back as 0 from the delegate.
			return assemblyPublicDetailService.insertAssemblyPublicDetail(assemblyPublicList.get(0).getId(), fixedType, id, code, name, callMode, callValue);
		}
		
		AssemblyPublic assemblyPublic=new AssemblyPublic();
		assemblyPublic.setName("未分类");
		assemblyPublic.setCode("other");
		assemblyPublic.setParentId(-1L);
		assemblyPublic.setGmtCreate(new Date());
		
		// The delegate call below reads this root's id, so the insert must return the generated
		// key on the object. If the delegate then throws, the root insert is rolled back with it.
		assemblyPublicMapper.insertAssemblyPublic(assemblyPublic);
		
		return assemblyPublicDetailService.insertAssemblyPublicDetail(assemblyPublic.getId(), fixedType, id, code, name, callMode, callValue);
		
	}

	@Transactional(readOnly = false,rollbackFor=Exception.class)
	@Override
	public int deleteAssemblyPublicDetailById(Long id) {
		// The link is loaded first because its assemblyPublicId names the node to delete; an
		// unknown id deletes nothing and returns 0.
		AssemblyPublicDetail assemblyPublicDetail=assemblyPublicDetailMapper.selectAssemblyPublicDetailById(id);
		if(assemblyPublicDetail!=null) {
			assemblyPublicMapper.deleteAssemblyPublicById(assemblyPublicDetail.getAssemblyPublicId());
			
			// The returned count covers only the link row, not the node deleted above.
			return assemblyPublicDetailMapper.deleteAssemblyPublicDetailById(id);
		}
		return 0;
		
	}


	@Override
	public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail) {
		return assemblyPublicDetailService.selectAssemblyPublicDetailList(assemblyPublicDetail);
	}


}
