/*
 * Static MyBatis data-access helpers for city service posts: template and field lookups, paged
 * listing of key records, and the multi-table add, edit and delete of one post. Each method opens
 * its own SqlSession from SqlSessionUtil's factory, takes mappers bound to that session and closes
 * it in finally, so calls share no state. The add, edit and delete methods send several mapper
 * calls through one session, commit only after every check passes, and roll back otherwise. A post
 * is tied together by one UUID row id, stored as saveid on the key record, row_id on each
 * field-value row and saveid on each option-value row.
 */
package com.evlavik.dao.cityService;

import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityCircle.CityCircleCommentMapper;
import com.evlavik.data.cityService.ApproveTemplateMapper;
import com.evlavik.data.cityService.CityServiceFieldMapper;
import com.evlavik.data.cityService.CityServiceSaveMapper;
import com.evlavik.data.cityService.TemplateKeyComValMapper;
import com.evlavik.data.cityService.TemplateOptionValSaveMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceEditRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * Has no fields and no instance state; every method is static and gets its own session, so callers
 * may use any method without setup.
 */
public class CityServiceDao {
	/**
	 * 查找
	 * @return
	 * @throws ServiceException
	 */
	public static List<TemplateKeyComValModel>queryByList(TemplateKeyComValModel model) throws ServiceException{
		SqlSession session = null;
		try {
			// Replaces the page on the caller's pagination object with what SysCode.getPager
			// derives from page and rows, changing the passed model before the query; passing the
			// same model again applies getPager to the already converted value.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			TemplateKeyComValMapper mapper = session.getMapper(TemplateKeyComValMapper.class);
			return  mapper.queryByList(model);
		}catch (Exception e) {
			// Any failure, including a mapper error, becomes CONNECT_DB_FAIL with the full stack
			// trace as its message text.
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            // The null check covers openSession itself throwing, when session was never assigned.
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 查找总数
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(TemplateKeyComValModel model) throws ServiceException{
		SqlSession session = null;
		try {
			// Uses its own session and leaves pagination alone, so calling it before or after
			// queryByList does not change the page value.
			session = SqlSessionUtil.getSessionFactory().openSession();
			TemplateKeyComValMapper mapper = session.getMapper(TemplateKeyComValMapper.class);
			return  mapper.queryByCount(model);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 查询详情
	 * @param id
	 * @return
	 * @throws ServiceException
	 */
	public  static  CityServiceSaveModel queryByCount(String  id) throws ServiceException{
		SqlSession session = null;
		try {
			// This overload shares the count method's name but returns one CityServiceSaveModel
			// loaded by id through CityServiceSaveMapper.queryById.
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper mapper = session.getMapper(CityServiceSaveMapper.class);
			return  mapper.queryById(id);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 获取发布实体
	 * @param request
	 * @return
	 * @throws ServiceException
	 */
	public static ApproveTemplateModel getPublishModel(CityServicePublishRequestObject request) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ApproveTemplateMapper mapper = session.getMapper(ApproveTemplateMapper.class);
			// The lookup filter is the request's second-level service id and city code with state
			// "1"; mapper.queryModel returns at most one template for it.
			ApproveTemplateModel model = new ApproveTemplateModel();
			model.setService_two_id(request.getParam().getServiceTwoId());
			model.setCitycode(request.getParam().getCitycode());
			model.setState("1");
			ApproveTemplateModel  queryModel  =   mapper.queryModel(model);
			// Option values are filled in only when a template was found and has a non-blank id;
			// otherwise queryModel is returned as the mapper gave it, possibly null.
			if(queryModel!=null&&StringUtils.isNotBlank(queryModel.getId())){
				List<CityServiceFieldModel> fieldList = queryModel.getOptionList();
				if(fieldList!=null&&fieldList.size()>0){
					for (CityServiceFieldModel field : fieldList) {
						String type = field.getField_type();
						// Only field types "2", "3" and "4" get their option values, one
						// selectValList query per field on the same session; a template with five
						// fields, two of type "3", costs two extra queries.
						if(StringUtils.equals(type, "4")||StringUtils.equals(type, "3")||StringUtils.equals(type, "2")){
							List<CityServiceFieldOptionModel> valList = mapper.selectValList(field.getId());
							field.setValList(valList);
						}
					}
				}
			}
			return  queryModel;
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 模板
	 * @param templateid
	 * @return
	 * @throws ServiceException
	 */
	public static ApproveTemplateModel queryTemplateById(String  templateid) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ApproveTemplateMapper mapper = session.getMapper(ApproveTemplateMapper.class);
			return  mapper.queryById(templateid);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 添加
	 * @param request
	 * @return
	 * @throws ServiceException
	 */
	public static int add(CityServiceAddRequestObject request) throws ServiceException{
		SqlSession session = null;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper saveMapper = session.getMapper(CityServiceSaveMapper.class);
			TemplateKeyComValMapper comValMapper = session.getMapper(TemplateKeyComValMapper.class);
			TemplateOptionValSaveMapper optionValMapper = session.getMapper(TemplateOptionValSaveMapper.class);
			ApproveTemplateMapper approveMapper = session.getMapper(ApproveTemplateMapper.class);
			// This single UUID links the key record, every field-value row and every option-value
			// row of the new post.
			String rowId = UUID.randomUUID().toString();//唯一标识
			String serviceTwoId = request.getParam().getServicetwoid();//二级服务id
			//1 校验
			ApproveTemplateModel  approveModel = approveMapper.queryById(request.getParam().getTemplateid());
			// A missing template aborts before any insert; storing the exception in se lets the
			// catch block rethrow it with its own code and message.
			if(approveModel==null){
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw  se;
			}
			//2 添加关键信息
			TemplateKeyComValModel comModel = new TemplateKeyComValModel();
			// The key record gets its own fresh UUID as valid, separate from the row id it points
			// to through saveid.
			comModel.setValid(UUID.randomUUID().toString());
			comModel.setCreatdate(DateUtil.getCurrDateTime());
			comModel.setMemberid(request.getUserId());
			comModel.setServicetwoid(serviceTwoId);
			comModel.setSaveid(rowId);
			comModel.setState("1");
			comModel.setInfo(request.getParam().getInfo());
			// timelimit defaults to "0" and becomes "1" only when the template's timelimit is
			// exactly "1"; a null or other value keeps "0".
			comModel.setTimelimit("0");
			if(StringUtils.equals(approveModel.getTimelimit(), "1")){//需要设置时间
				comModel.setTimelimit("1");
			}
			//3 模板数据
			List<CityServiceSaveModel> saveList = new ArrayList<CityServiceSaveModel>();
			List<CityServiceFieldParam> optionList = request.getParam().getOptionList();//设置的模板项
			List<TemplateOptionValSaveModel> optionValList = new ArrayList<TemplateOptionValSaveModel>();
			// row_num starts at 1 and rises once per submitted field, so rows are numbered 1..n in
			// request order.
			int row_num=1;
			String dateStr ="";
			String timeStr ="";
			if(optionList!=null&&optionList.size()>0){
				for (CityServiceFieldParam p : optionList) {
					//解析日期时间
					if(StringUtils.equals(approveModel.getTimelimit(), "1")){//需要设置时间
						// getFieldid is called without a null check, so a field with no id throws
						// here and ends as CONNECT_DB_FAIL after rollback.
						if(p.getFieldid().startsWith("RIQI_")){//日期
							// If several fields start with RIQI_ or TIME_, the last one in the
							// list wins.
							dateStr =p.getFieldval();
						}
						if(p.getFieldid().startsWith("TIME_")){//时间00:00
							// Seconds are appended to the submitted hour and minute, so "08:15"
							// becomes "08:15:30" and limittime becomes the date value, a space and
							// "08:15:30".
							timeStr =p.getFieldval()+":30";
						}
					}
					//保存数据
					CityServiceSaveModel model = new CityServiceSaveModel();
					model.setId(UUID.randomUUID().toString());
					model.setField_id(p.getFieldid());
					model.setField_value(p.getFieldval());
					model.setMember_id(request.getUserId());
					model.setRow_id(rowId);
					model.setRow_num(row_num);
					model.setService_two_id(serviceTwoId);
					model.setState("1");
					// Each chosen option becomes its own option-value row carrying the field id
					// and the option label as val, tied to the post by rowId.
					List<CityServiceFieldOptionParam> valList = p.getValList();
					if(valList!=null&&valList.size()>0){
						for (CityServiceFieldOptionParam valp : valList) {
							TemplateOptionValSaveModel val = new TemplateOptionValSaveModel();
							val.setValid(UUID.randomUUID().toString());
							val.setOptionid(valp.getOptionid());
							val.setSaveid(rowId);
							val.setServicetwoid(serviceTwoId);
							val.setVal(valp.getOptionlabel());
							val.setFieldid(p.getFieldid());
							val.setState("1");
							optionValList.add(val);
						}
					}
					row_num+=1;
					saveList.add(model);
				}
			}
			//设置关键信息时间
			if(StringUtils.equals(approveModel.getTimelimit(), "1")&&StringUtils.isNotBlank(dateStr)&&StringUtils.isNotBlank(timeStr)){//需要设置时间
				comModel.setLimittime(dateStr+" "+timeStr);
			}
			//执行
			if(comValMapper.add(comModel)<1){
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw  se;
			}
			// An empty list skips its batch, so a post with no fields or no options still commits
			// its key record.
			if(saveList!=null&&saveList.size()>0 ){//批量添加数据
				if(saveMapper.addBatch(saveList)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			if(optionValList!=null&&optionValList.size()>0 ){
				if(optionValMapper.addBatch(optionValList)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			// Nothing is committed before this point; the forced commit makes all three inserts
			// durable together.
			session.commit(true);
			return 1;
		}catch (Exception e) {
			// Rolling back here undoes whichever inserts already ran in this session, so a failed
			// post leaves no partial rows.
			if(session!=null){
				session.rollback(true);
			}
			if(se!=null){
				throw  new ServiceException(se.getErrorCode(), se.getMessage());
			}else{
				// Exceptions not raised by the checks above keep CONNECT_DB_FAIL but carry only
				// e.getMessage(), which can be null.
				throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 根据行标识查询关键信息
	 * @param rowId
	 * @return
	 * @throws ServiceException
	 */
	public static TemplateKeyComValModel queryTemplateByRowId(String  rowId) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			TemplateKeyComValMapper comValMapper = session.getMapper(TemplateKeyComValMapper.class);
			// Returns the key record whose saveid matches the row id; its saveid, servicetwoid,
			// valid and timelimit are what updateInfo takes as temComModel.
			return  comValMapper.queryByRowId(rowId);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 编辑修改
	 * @param request
	 * @return
	 * @throws ServiceException
	 */
	public static int updateInfo(CityServiceEditRequestObject request,TemplateKeyComValModel  temComModel) throws ServiceException{
		SqlSession session = null;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper saveMapper = session.getMapper(CityServiceSaveMapper.class);
			TemplateKeyComValMapper comValMapper = session.getMapper(TemplateKeyComValMapper.class);
			TemplateOptionValSaveMapper optionValMapper = session.getMapper(TemplateOptionValSaveMapper.class);
			// Row id and service id come from the stored key record, not the request, so an edit
			// stays attached to the same post.
			String rowId = temComModel.getSaveid();//唯一标识
			String serviceTwoId = temComModel.getServicetwoid();//二级服务id
			
			//更新关键信息
			TemplateKeyComValModel comModel = new TemplateKeyComValModel();
			// The update is keyed by the stored valid; only creatdate, info and possibly limittime
			// are set on this fresh model.
			comModel.setValid(temComModel.getValid());
			comModel.setCreatdate(DateUtil.getCurrDateTime());
			comModel.setInfo(request.getParam().getInfo());
			//模板数据
			List<CityServiceSaveModel> saveList = new ArrayList<CityServiceSaveModel>();
			List<CityServiceSaveModel> updateList = new ArrayList<CityServiceSaveModel>();
			List<CityServiceFieldParam> optionList = request.getParam().getOptionList();//设置的模板项
			List<TemplateOptionValSaveModel> insertoptionValList = new ArrayList<TemplateOptionValSaveModel>();
			List<TemplateOptionValSaveModel> deloptionValList = new ArrayList<TemplateOptionValSaveModel>();
			int row_num=1;
			String dateStr ="";
			String timeStr ="";
			if(optionList!=null&&optionList.size()>0){
				for (CityServiceFieldParam p : optionList) {
					CityServiceSaveModel model = new CityServiceSaveModel();
					
					//解析日期时间
					if(StringUtils.equals(temComModel.getTimelimit(), "1")){//需要设置时间
						if(p.getFieldid().startsWith("RIQI_")){//日期
							dateStr =p.getFieldval();
						}
						if(p.getFieldid().startsWith("TIME_")){//时间00:00
							timeStr =p.getFieldval()+":30";
						}
					}
					// A blank saveid marks a field added during the edit and gets a new row; a
					// non-blank saveid reuses that existing row id and goes to updateList.
					if(StringUtils.isBlank(p.getSaveid())){//新添加的数据
						//保存数据
						model.setId(UUID.randomUUID().toString());
						model.setField_id(p.getFieldid());
						model.setField_value(p.getFieldval());
						model.setMember_id(request.getUserId());
						model.setRow_id(rowId);
						model.setRow_num(row_num);
						model.setService_two_id(serviceTwoId);
						model.setState("1");
						List<CityServiceFieldOptionParam> valList = p.getValList();
						if(valList!=null&&valList.size()>0){
							for (CityServiceFieldOptionParam valp : valList) {
								TemplateOptionValSaveModel val = new TemplateOptionValSaveModel();
								val.setValid(UUID.randomUUID().toString());
								val.setOptionid(valp.getOptionid());
								val.setSaveid(rowId);
								val.setServicetwoid(serviceTwoId);
								val.setVal(valp.getOptionlabel());
								val.setFieldid(p.getFieldid());
								val.setState("1");
								insertoptionValList.add(val);
							}
						}
						// row_num rises in both branches, so new and existing fields together are
						// renumbered 1..n in request order.
						row_num+=1;
						saveList.add(model);
					}else{
						model.setId(p.getSaveid());
						model.setField_id(p.getFieldid());
						model.setField_value(p.getFieldval());
						model.setMember_id(request.getUserId());
						model.setRow_id(rowId);
						model.setRow_num(row_num);
						model.setService_two_id(serviceTwoId);
						model.setState("1");
						List<CityServiceFieldOptionParam> valList = p.getValList();
						if(valList!=null&&valList.size()>0){
							for (CityServiceFieldOptionParam valp : valList) {
								// For an existing field, each submitted option yields a delete key
								// of row id, service id and option id plus a fresh insert, so its
								// option values are replaced.
								TemplateOptionValSaveModel delval = new TemplateOptionValSaveModel();
								delval.setSaveid(rowId);
								delval.setServicetwoid(serviceTwoId);
								delval.setOptionid(valp.getOptionid());
								deloptionValList.add(delval);
								
								TemplateOptionValSaveModel val = new TemplateOptionValSaveModel();
								val.setValid(UUID.randomUUID().toString());
								val.setOptionid(valp.getOptionid());
								val.setSaveid(rowId);
								val.setServicetwoid(serviceTwoId);
								val.setVal(valp.getOptionlabel());
								val.setFieldid(p.getFieldid());
								val.setState("1");
								insertoptionValList.add(val);
							}
						}
						row_num+=1;
						updateList.add(model);
					}
				}
			}
			//设置关键信息时间
			if(StringUtils.equals(temComModel.getTimelimit(), "1")&&StringUtils.isNotBlank(dateStr)&&StringUtils.isNotBlank(timeStr)){//需要设置时间
				comModel.setLimittime(dateStr+" "+timeStr);
			}
			//执行
			if(comValMapper.updateBySelective(comModel)<1){//更新关键信息
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw  se;
			}
			if(saveList!=null&&saveList.size()>0 ){//批量添加数据
				if(saveMapper.addBatch(saveList)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			if(updateList!=null&&updateList.size()>0 ){//更新修改数据
				if(saveMapper.updateByList(updateList)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			// Deletes run before inserts; if delByModel matches on row id, service id and option
			// id, running it after addBatch would also remove the rows just inserted.
			if(deloptionValList!=null&&deloptionValList.size()>0 ){
				// The check is below zero, so deleting nothing, such as an option not stored
				// before, is accepted.
				if(optionValMapper.delByModel(deloptionValList)<0){//先删除 再添加
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			if(insertoptionValList!=null&&insertoptionValList.size()>0 ){
				if(optionValMapper.addBatch(insertoptionValList)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  se;
				}
			}
			// The key record, new rows, updated rows and replaced options commit together or,
			// after rollback, not at all.
			session.commit(true);
			return 1;
		}catch (Exception e) {
			if(session!=null){
				session.rollback(true);
			}
			if(se!=null){
				throw  new ServiceException(se.getErrorCode(), se.getMessage());
			}else{
				throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 删除
	 * @param rowId
	 * @return
	 * @throws ServiceException
	 */
	public static int delet(String rowId) throws ServiceException{
		SqlSession session = null;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper saveMapper = session.getMapper(CityServiceSaveMapper.class);
			TemplateKeyComValMapper comValMapper = session.getMapper(TemplateKeyComValMapper.class);
			TemplateOptionValSaveMapper optionValMapper = session.getMapper(TemplateOptionValSaveMapper.class);
			CityCircleCommentMapper commapper = session.getMapper(CityCircleCommentMapper.class);
			// The key record is matched by saveid equal to the row id, with creatdate refreshed
			// and state set to "1".
			TemplateKeyComValModel comModel = new TemplateKeyComValModel();
			comModel.setSaveid(rowId);
			comModel.setCreatdate(DateUtil.getCurrDateTime());
			comModel.setState("1");
			// Each step needs at least one affected row, so deleting an unknown row id fails at
			// the key record and changes nothing.
			if(comValMapper.updateByModel(comModel)<1){//更新关键信息
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			CityServiceSaveModel save = new CityServiceSaveModel();
			save.setRow_id(rowId);
			save.setState("1");
			TemplateOptionValSaveModel optionSave = new TemplateOptionValSaveModel();
			optionSave.setSaveid(rowId);
			optionSave.setState("1");
			// Field-value rows are matched by row id; a post with no field rows fails here and the
			// key record change is rolled back.
			if(saveMapper.updateByModel(save)<1){
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			if(optionValMapper.updateByModel(optionSave)<0){//没选选项的帖子没有选项值
				se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			// Comments are looked up as type "3" with object_id equal to the row id and state "1".
			CityCircleCommentModel commentModel = new CityCircleCommentModel();
			commentModel.setType("3");//评论-服务
			commentModel.setObject_id(rowId);//行标识
			commentModel.setState("1");
			List<CityCircleCommentModel> comList = commapper.queryList(commentModel);
			// updateCommentBySelective runs only when such comments exist, and must then affect at
			// least one row.
			if(comList!=null&&comList.size()>0){//存在评论则一并更新
				if(saveMapper.updateCommentBySelective(rowId)<1){
					se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
			}
			// Key record, field rows, option values and any comments commit together.
			session.commit(true);
			return 1;
		}catch (Exception e) {
			if(session!=null){
				session.rollback(true);
			}
			if(se!=null){
				throw  new ServiceException(se.getErrorCode(), se.getMessage());
			}else{
				throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * Single update in its own session; the affected-row count is returned as is, so zero is not
	 * treated as an error here.
	 */
	public static int updateBySelective(TemplateKeyComValModel updateModel) throws ServiceException{
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TemplateKeyComValMapper Mapper = session.getMapper(TemplateKeyComValMapper.class);
            int record =  Mapper.updateBySelective(updateModel);
            // Commit is not forced, and the catch has no rollback; the session is just closed,
            // leaving the update uncommitted.
            session.commit();
            return  record;

        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session != null){
                session.close();
            }
        }
    }
	/**
	 * 查询详情
	 * @param rowId
	 * @return
	 * @throws ServiceException
	 */
	public  static  List<CityServiceSaveModel> queryByRowId(String  rowId) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper saveMapper = session.getMapper(CityServiceSaveMapper.class);
			// Returns every field-value row for the post; errors carry only e.getMessage(), not
			// the stack trace.
			return  saveMapper.queryByRowId(rowId);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 查看值
	 * @param id
	 * @return
	 * @throws ServiceException
	 */
	public  static  List<CityServiceFieldOptionModel> selectValList(String  id) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ApproveTemplateMapper saveMapper = session.getMapper(ApproveTemplateMapper.class);
			// The same per-field option query that getPublishModel runs, but in its own session,
			// for one field id.
			return  saveMapper.selectValList(id);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
	/**
	 * 查看模板信息
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public  static  List<CityServiceFieldModel> queryFieldList(CityServiceFieldModel model) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceFieldMapper saveMapper = session.getMapper(CityServiceFieldMapper.class);
			// Field definitions filtered by whatever the passed model carries, through
			// CityServiceFieldMapper.queryList.
			return  saveMapper.queryList(model);
		}catch (Exception e) {
			throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
            if(session != null){
                session.close();
            }
        }
	}
}
