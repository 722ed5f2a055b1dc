/*
 * Keeps component-tree nodes (AssemblyPublic rows) and their links to related component objects
 * (AssemblyPublicDetail rows) in step, using one mapper for each table. Inserting a link first
 * creates a tree node under the given parent and then a detail row that points at it. The insert
 * is skipped when the same assemblyRelId is already linked for the fixed type, and the batch
 * insert repeats this for each array entry inside one transaction. Updating either loads or
 * creates the node, then updates the first detail row found for it or inserts a new one.
 * getRelAssemblySelect takes candidates from the lazily injected IAssemblyService and drops those
 * whose ids the mapper reports as already linked.
 */
package com.jalbefen.comp.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublic;
import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.comp.func.api.IAssemblyPublicDetailService;
import com.jalbefen.comp.mapper.AssemblyPublicDetailMapper;
import com.jalbefen.comp.mapper.AssemblyPublicMapper;
import com.jalbefen.comp.rpc.api.IAssemblyService;
import com.jalbefen.core.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.ValidationException;

import org.apache.commons.lang.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组件树和项目组件关联Service业务层处理
 *
 */
@Service
@Transactional(readOnly = true)
public class AssemblyPublicDetailServiceImpl implements IAssemblyPublicDetailService
{
    private static final Logger log = LoggerFactory.getLogger(AssemblyPublicDetailServiceImpl.class);
	
	@Autowired
	private AssemblyPublicDetailMapper assemblyPublicDetailMapper;
	
	@Autowired
	private AssemblyPublicMapper assemblyPublicMapper;

	@Autowired
	@Lazy
	private IAssemblyService assemblyService;

    /**
     * 查询组件树和项目组件关联
     *
     * @param id 组件树和项目组件关联ID
     * @return 组件树和项目组件关联
     */
    public AssemblyPublicDetail selectAssemblyPublicDetailById(Long id)
    {
        return assemblyPublicDetailMapper.selectAssemblyPublicDetailById(id);
    }
    
    /**
     * 查询组件树和项目组件关联
     *
     * @param assemblyPublicId 组件树ID
     * @return 组件树和项目组件关联
     */
    @Override
    public Map<String, Object> selectAssemblyPublicDetailByAssemblyPublicId(Long assemblyPublicId)
    {
        // Returns a column map rather than the entity;
        // AssemblyPublicServiceImpl.deleteAssemblyPublicById reads its "id" key as a Long.
        return assemblyPublicDetailMapper.selectAssemblyPublicDetailByAssemblyPublicId(assemblyPublicId);
    }
    
    /**
     * 查询组件树和项目组件关联列表
     *
     * @param assemblyPublicDetail 组件树和项目组件关联
     * @return 组件树和项目组件关联
     */
    public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail)
    {
        // Query by example on the set fields; insertAssemblyPublicDetail uses it with
        // assemblyRelId and fixedType to detect an existing link.
        return assemblyPublicDetailMapper.selectAssemblyPublicDetailList(assemblyPublicDetail);
    }
    
    /**
     * 批量新增组件树和项目组件关联
     *
     * @param jsonObject 包含parentId、fixedType和data数组
     */
    @Transactional(readOnly=false,rollbackFor=Exception.class)
	@Override
	public void bachInsertAssemblyPublicDetail(JSONObject jsonObject) throws Exception {
		// A missing parentId or fixedType is not rejected here; the first entry's insert throws
		// for it, and an empty data array inserts nothing and validates nothing.
		Long parentId=jsonObject.getLong("parentId");
		String fixedType=jsonObject.getString("fixedType");
		JSONArray data=jsonObject.getJSONArray("data");
		
		for(Object object:data) {
			// Each element is re-parsed from its string form, so entries may arrive either as JSON
			// objects or as JSON text.
			JSONObject relObject=JSONObject.parseObject(object.toString());
			// Links from a batch get no callMode or callValue. A ValidationException on any entry
			// rolls back the entries inserted before it, while an entry that is already linked
			// returns 0 and the loop goes on.
			insertAssemblyPublicDetail(parentId, fixedType, relObject.getString("id"), relObject.getString("code"), relObject.getString("name"),null,null);
		}
	}

    /**
     * 新增组件树和项目组件关联
     *
     * @return 结果
     */
    @Transactional(readOnly=false,rollbackFor=Exception.class)
	@Override
	public int insertAssemblyPublicDetail(Long parentId,String fixedType,String assemblyRelId,String assemblyRelCode,String assemblyRelName,String callMode,String callValue) throws ValidationException {
		// Checks run before any query, so a blank or missing argument never touches the database.
		if(StringUtils.isBlank(fixedType)) {
			throw new ValidationException("固定分类不允许为空");
		}
		if(parentId==null) {
			throw new ValidationException("组件上级分类ID不允许为空");
		}
		if(StringUtils.isBlank(assemblyRelId)) {
			throw new ValidationException("组件关联对象ID不允许为空");
		}
		if(StringUtils.isBlank(assemblyRelCode)) {
			throw new ValidationException("组件关联对象code不允许为空");
		}
		if(StringUtils.isBlank(assemblyRelName)) {
			throw new ValidationException("组件关联对象名称不允许为空");
		}
		
		//检查code是否已经存在
		String assemblyCode=assemblyRelCode;
		// A clash with an existing node code of the same fixed type gives the node a generated
		// code instead. For example, when "orderQuery" is taken, the node gets "assembly_" plus
		// seven random letters or digits, while the detail row keeps "orderQuery" as
		// assemblyRelCode.
		List<AssemblyPublic> assemblyPublicList=assemblyPublicMapper.selectAssemblyPublicByFixedTypeAndCode(fixedType, assemblyRelCode, null);
		if(assemblyPublicList!=null && !assemblyPublicList.isEmpty()) {
			assemblyCode = "assembly_" + RandomStringUtils.randomAlphanumeric(7);
		}
		
		AssemblyPublicDetail paramAssemblyPublicDetail=new AssemblyPublicDetail();
		paramAssemblyPublicDetail.setAssemblyRelId(assemblyRelId);
		paramAssemblyPublicDetail.setFixedType(fixedType);
		
		//检查是否重复
		List<AssemblyPublicDetail> assemblyPublicDetailList = assemblyPublicDetailMapper.selectAssemblyPublicDetailList(paramAssemblyPublicDetail);
		// The duplicate check comes before both inserts, so an already linked assemblyRelId
		// returns 0 without creating an orphan tree node.
		if(assemblyPublicDetailList!=null && !assemblyPublicDetailList.isEmpty()) {
			return 0;
		}
		
		//创建树节点
		AssemblyPublic assemblyPublic=new AssemblyPublic();
		assemblyPublic.setFixedType(fixedType);
		assemblyPublic.setCode(assemblyCode);
		assemblyPublic.setName(assemblyRelName);
		assemblyPublic.setParentId(parentId);
		assemblyPublic.setGmtCreate(new Date());
		
		// The detail below reads assemblyPublic.getId() after this call, so the insert must put
		// the generated key back on the node object.
		assemblyPublicMapper.insertAssemblyPublic(assemblyPublic);
		
		AssemblyPublicDetail assemblyPublicDetail=new AssemblyPublicDetail();
		// The code is taken from the node because it may be the generated one, so assemblyCode and
		// assemblyRelCode can differ.
		assemblyPublicDetail.setAssemblyCode(assemblyPublic.getCode());
		assemblyPublicDetail.setAssemblyName(assemblyPublic.getName());
		assemblyPublicDetail.setAssemblyPublicId(assemblyPublic.getId());
		assemblyPublicDetail.setAssemblyRelId(assemblyRelId);
		assemblyPublicDetail.setAssemblyRelCode(assemblyRelCode);
		assemblyPublicDetail.setAssemblyRelName(assemblyRelName);
		// Every link created here starts in state "01". updateAssemblyPublicDetail instead copies
		// whatever assemblyState the caller sends.
		assemblyPublicDetail.setAssemblyState("01");
		assemblyPublicDetail.setCallMode(callMode);
		assemblyPublicDetail.setCallValue(callValue);
		
		return assemblyPublicDetailMapper.insertAssemblyPublicDetail(assemblyPublicDetail);
	}

    /**
     * 修改组件树和项目组件关联
     *
     * @param jsonObject 组件树和项目组件关联数据
     * @return 结果
     */
	@Transactional(readOnly = false, rollbackFor = Exception.class)
	@Override
	public int updateAssemblyPublicDetail(JSONObject jsonObject) throws Exception {
		// Only the node fields are required; the assemblyRel*, assemblyState and call fields
		// copied below may be absent and are then stored as null.
		if(StringUtils.isBlank(jsonObject.getString("fixedType"))){
			throw new ValidationException("固定分类不允许为空");	
		}
		if(StringUtils.isBlank(jsonObject.getString("parentId"))){
			throw new ValidationException("上级分类不允许为空");	
		}
		if(StringUtils.isBlank(jsonObject.getString("assemblyCode"))) {
			throw new ValidationException("组件编码不允许为空");
		}
		if(StringUtils.isBlank(jsonObject.getString("assemblyName"))) {
			throw new ValidationException("组件名称不允许为空");
		}
		//检查编码
		List<AssemblyPublic> assemblyPublicList = assemblyPublicMapper.selectAssemblyPublicByFixedTypeAndCode(
				jsonObject.getString("fixedType"), jsonObject.getString("assemblyCode"),
				jsonObject.getLong("assemblyPublicId"));
		// Passing assemblyPublicId as the exclusion lets a node keep its own code. Without it (a
		// new node), any node of the fixed type that already has this code rejects the call.
		if (assemblyPublicList != null && !assemblyPublicList.isEmpty()) {
			throw new ValidationException("编码已经存在");
		}
		
		AssemblyPublic assemblyPublic=null;
		// With an id, the existing node must be found or the call fails. Without one, a fresh node
		// is built and inserted below.
		if(jsonObject.getLong("assemblyPublicId")!=null) {
			assemblyPublic=assemblyPublicMapper.selectAssemblyPublicById(jsonObject.getLong("assemblyPublicId"));
			if(assemblyPublic==null) {
				throw new ValidationException("组件树ID错误");	
			}
		}else {
			assemblyPublic=new AssemblyPublic();
		}
		assemblyPublic.setCode(jsonObject.getString("assemblyCode"));
		assemblyPublic.setName(jsonObject.getString("assemblyName"));
		assemblyPublic.setFixedType(jsonObject.getString("fixedType"));
		assemblyPublic.setParentId(jsonObject.getLong("parentId"));
		assemblyPublic.setGmtModified(new Date());
		
		// A null id here means the node came from the else branch, so only new nodes get
		// gmtCreate.
		if(assemblyPublic.getId()==null) {
			assemblyPublic.setGmtCreate(new Date());
			assemblyPublicMapper.insertAssemblyPublic(assemblyPublic);
		}else {
			assemblyPublicMapper.updateAssemblyPublic(assemblyPublic);
		}
		
		AssemblyPublicDetail assemblyPublicDetail=new AssemblyPublicDetail();
		AssemblyPublicDetail paramAssemblyPublicDetail=new AssemblyPublicDetail();
		paramAssemblyPublicDetail.setAssemblyPublicId(assemblyPublic.getId());
		// Finds the link for this node; when several exist only the first is reused, and when none
		// exist the empty object above is inserted as a new link.
		List<AssemblyPublicDetail> assemblyPublicDetailList=assemblyPublicDetailMapper.selectAssemblyPublicDetailList(paramAssemblyPublicDetail);
		if(assemblyPublicDetailList!=null && !assemblyPublicDetailList.isEmpty()) {
			assemblyPublicDetail=assemblyPublicDetailList.get(0);
		}
		// Every detail field is overwritten from the JSON, so a key left out of the request clears
		// that column on update.
		assemblyPublicDetail.setAssemblyCode(jsonObject.getString("assemblyCode"));
		assemblyPublicDetail.setAssemblyName(jsonObject.getString("assemblyName"));
		assemblyPublicDetail.setAssemblyPublicId(assemblyPublic.getId());
		assemblyPublicDetail.setAssemblyRelId(jsonObject.getString("assemblyRelId"));
		assemblyPublicDetail.setAssemblyRelCode(jsonObject.getString("assemblyRelCode"));
		assemblyPublicDetail.setAssemblyRelName(jsonObject.getString("assemblyRelName"));
		assemblyPublicDetail.setAssemblyState(jsonObject.getString("assemblyState"));
		assemblyPublicDetail.setCallMode(jsonObject.getString("callMode"));
		assemblyPublicDetail.setCallValue(jsonObject.getString("callValue"));
		
		// The id is set only when the row came from the lookup, which decides between update and
		// insert.
		if(assemblyPublicDetail.getId()!=null) {
			return assemblyPublicDetailMapper.updateAssemblyPublicDetail(assemblyPublicDetail);
		}else {
			return assemblyPublicDetailMapper.insertAssemblyPublicDetail(assemblyPublicDetail);	
		}
		
	}

    /**
     * 删除组件树和项目组件关联对象
     *
     * @param ids 需要删除的数据ID
     * @return 结果
     */
	@Transactional(readOnly = false, rollbackFor = Exception.class)
	@Override
	public int deleteAssemblyPublicDetailByIds(Long[] ids) {
		// Removes only link rows; their tree nodes stay, unlike
		// AssemblyServiceImpl.deleteAssemblyPublicDetailById, which removes both.
		return assemblyPublicDetailMapper.deleteAssemblyPublicDetailByIds(ids);
	}
	

    /**
     * 删除组件树和项目组件关联信息
     *
     * @param id 组件树和项目组件关联ID
     * @return 结果
     */
	@Transactional(readOnly = false, rollbackFor = Exception.class)
	@Override
	public int deleteAssemblyPublicDetailById(Long id) {
		return assemblyPublicDetailMapper.deleteAssemblyPublicDetailById(id);
	}

	
	/**
	 * 查询可关联的组件对象，过滤掉已经关联的对象
	 * @param fixedType
	 * @param assemblyPublicId
	 */
	public JSONArray getRelAssemblySelect(String fixedType,String assemblyPublicId) {
		// The candidates' "id" values are detail row ids, as built by
		// AssemblyServiceImpl.selectAssemblyListByFixedType.
		JSONArray result=new JSONArray();
		
		//候选关联对象列表
		JSONArray jsonArray=assemblyService.selectAssemblyListByFixedType(fixedType);
		
		//过滤掉已经存在的AssemblyRelId
		String assemblyRelIds=assemblyPublicDetailMapper.selectAssemblyRelIds(fixedType, assemblyPublicId);
		
		// The mapper's string is read as a comma-separated id list. When it is null, the whole
		// candidate list is returned unfiltered, null entries included.
		if(assemblyRelIds!=null) {
			for(Object object:jsonArray) {
				// Null entries are skipped only on this filtering path.
				if(object!=null) {
					JSONObject jsonObject = JSONObject.parseObject(object.toString());
					// Whole ids are compared: id "1" stays when only "12" is present.
					if(("," + assemblyRelIds + ",").indexOf("," + jsonObject.getString("id") + ",")==-1) {
						result.add(jsonObject);
					}
				}
			}
			return result;
		}
		
		return jsonArray;
	}

	
}
