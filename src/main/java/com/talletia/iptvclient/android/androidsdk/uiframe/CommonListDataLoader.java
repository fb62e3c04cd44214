/*
 * Loads a paged result list for an Android list adapter. The first response's total count pads
 * mlistAllResults with null slots, and a missing page is fetched when getData meets an empty slot;
 * in query-all mode every page is fetched. Queries are queued to ProcessMessageThread, which calls
 * processMsg, and responses come back through ProcessRspMsg. Each UpdateUIParam is then applied on
 * mHandlerUI, which redraws the registered view holders or calls onFirstPageDataReady. Every query
 * runs under a SessionMgr session, so clear, stopQueryData and an applied UI update make late
 * responses drop out. mlistRequestingPages holds the page in flight at its head, and
 * mlistRequestedOKPages keeps finished pages from loading twice.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageConst;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.CommonDataAccesser;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.ICommonDataProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*最根本的Loader，负责预加载数据的功能。界面上只显示CommonViewHolder中当前显示的视图的数据，剩下的就等着去获取了。
 * 继承此类的ListView的Adapter也需要重载几个函数，一是每次刷新数据的时候得去调用，一个是ListView调用getView时调用。*/


public abstract class CommonListDataLoader implements SessionMgr.ISessionTimeOut,  ICommonDataProcess, ProcessMessageThread.IProcessMessageThread
{
	public static final String LOG_TAG = "CommonListDataLoader";
	
	/**
	 * Optional network listener shared by every loader and held weakly. Once it has been
	 * collected, checkNetWorkAvaiable reports the network as available and no error is shown.
	 */
	private static WeakReference< ICommonListDataLoaderNetWorkCheck> m_instanceICommonListDataLoaderNetWorkCheck;
	
	/**
	 * Listener told when loading starts and stops. It is shared by every loader and held weakly,
	 * so this class does not keep it alive.
	 */
	private static WeakReference<ICommonListDataLoader> m_instanceICommonListDataLoader;
	//存放实例列表
	private static List<WeakReference<CommonListDataLoader>> mlistInstance = new ArrayList<WeakReference<CommonListDataLoader>>();
	//标识是否查询请求放在线程中处理
	private static boolean mbIsThreadDoQuery = true;
	
	
	/**
	 * Holds one slot per item of the total count. A null slot is an item whose page has not loaded
	 * yet, and getData uses that as the trigger to fetch it. Writers synchronize on the list
	 * itself.
	 */
	private List<Map<String, Object>> mlistAllResults = new ArrayList<Map<String,Object>>();    //存放所有结果的引用
	/**
	 * The list getCount reads. It is null after clear and is pointed at mlistAllResults only when
	 * the UI is told about data (first page ready, refresh or hide), so the adapter sees a count
	 * of 0 until then.
	 */
	private List<Map<String, Object>> mlistTargetAllResults = null;
	
	
	/**
	 * Weak references to the view holders drawn by getData. A later response can redraw the rows
	 * on screen through them without keeping recycled views alive.
	 */
	private List<WeakReference<CommonViewHolder>> mlistViewHolders = new ArrayList<WeakReference<CommonViewHolder>>();
	
	/**
	 * Field names handed to the accesser with the page 1 query. The total-count key is kept at its
	 * end.
	 */
	private List<String> mlistResultFileds = null;
	//是个组合类，在所有涉及到查询或刷新数据的地方完全委托给他处理
	private CommonDataAccesser mDataAccesser = null;
	
	//存放正在查询的页
	private volatile List<Integer> mlistRequestingPages = new ArrayList<Integer>();
	//成功返回的请求队列，防止双请求
	private volatile List<Integer> mlistRequestedOKPages = new ArrayList<Integer>();
	
	/**
	 * Items per page used in all page arithmetic. It is replaced whenever page 1 is queried,
	 * either by the explicit size or by the request's own size.
	 */
	private int m_iRecordNumPerPage = 10                                                       ;
	/**
	 * Page size that prepareAllData asks for, so query-all mode fetches in large pages.
	 */
	private int minMaxNumerPerPage = 500;
	
	/**
	 * True from prepareAllData until the next clear. In this mode every response feeds the
	 * first-page path, and the UI stays silent until the page queue has emptied.
	 */
	private boolean m_bQueryAllData = false ;
	
	/**
	 * While set and still reachable, this other loader draws the rows and receives
	 * onFirstPageDataReady, while the data stays in this loader.
	 */
	private WeakReference<CommonListDataLoader> m_loaderReplace = null;
	
	//加载通知中使用的唯一标识
	private String m_strGUID = SessionUtil.genSessionID();
	
	/**
	 * Response field holding the total item count. It is read from the first item of each non-raw
	 * response.
	 */
	private String m_strTotalCountFieldKey =  "totalcount";
	
	/**
	 * Request parameter names under which the page size and page number are written in non-raw
	 * mode.
	 */
	private String mstrNumberPerPageKey             = "numperpage";
	private String mstrPageNumberKey  = "pageno";
	//表示最多同时请求几页，当有一个因某种原因释放后，就必须走释放后插入队列中的数据
	private int miMaxConcurrentRequestingPagesNum = 3;
	
	
	//标志当前是否是界面应该主动去获得数据状态还是后台正在从服务器加载状态
	private boolean mbNotifyUIWhenLoadingData = true;
	
	/**
	 * When false, the ICommonListDataLoader listener is never told that loading started or
	 * stopped.
	 */
	private boolean mbIsDoUIInterfaceInstanceFlag = true;
	
	/**
	 * When false, error codes are not offered to the network listener for display. The
	 * availability check before each query still runs.
	 */
	private boolean mbNeedDoNetWorkCheckFlag = true;
	
	//记录隐藏的数据
	private List<Integer> mlistHiddenDatas = new ArrayList<Integer>();
	
	
	/**
	 * Head fields collected from every accepted response. Later responses add keys or overwrite
	 * earlier values; clear empties the map.
	 */
	private  Map<String, Object> mmapResponseHeadFieldValues  = new HashMap< String, Object>();
    /**
     * Session of the most recent query. Each new query replaces it, and clear or stopQueryData
     * finish it so that responses tied to it are rejected.
     */
    private String mstrSessionId = null;
    
    /**
     * Claimed by deleteData and dealDataResponseMsg while they change the slot and page lists.
     * Each spins until it is true, sets it false, and must set it back on every exit, or the other
     * method waits forever.
     */
    private Boolean mbRequestMangerReady = true;
    //对当前加载器作个标志，防止出现跟其他加载器混淆情况
    private String msLoaderFlag = "";
	/**
	 * Falls back to returncode and errormsg when no field list is given. A list the caller passes
	 * is used directly and changed in place.
	 */
	public CommonListDataLoader(List<String> listResultFileds)
	{
		if(null != listResultFileds && listResultFileds.size() > 0 )
		{
			mlistResultFileds = listResultFileds;
		}
		else
		{
			mlistResultFileds = new ArrayList<String>();
			mlistResultFileds.add("returncode");
			mlistResultFileds.add("errormsg");
		}
		// Removing before adding moves the key to the end, leaving a single copy even if the
		// caller already listed it once.
		this.mlistResultFileds.remove(m_strTotalCountFieldKey);
		this.mlistResultFileds.add(m_strTotalCountFieldKey);
		
		msLoaderFlag = SessionUtil.genSessionID();
		
		// mHandlerUI is declared further down, but as an instance initializer it is already built
		// when this constructor body runs. The accesser gets it along with this loader as its
		// response callback.
		mDataAccesser = new CommonDataAccesser(mHandlerUI);
		this.mDataAccesser.setICommonDataAccesser(this);
		
		
        
		// Registration lets releaseExpiredData and clearAllLoaderInstance reach this loader. The
		// registry holds it only weakly.
		addInstance(this);
	}
	
	
	/**
	 * Same setup, except the caller's list is used as given and the page size goes only to the
	 * accesser. m_iRecordNumPerPage keeps its default until page 1 is queried.
	 */
	public CommonListDataLoader(List<String> listResultFileds, int iRecordNumPerPage)
	{
		this.mlistResultFileds = listResultFileds;
		
		this.mlistResultFileds.remove(m_strTotalCountFieldKey);
		this.mlistResultFileds.add(m_strTotalCountFieldKey);
		
		msLoaderFlag = SessionUtil.genSessionID();
		
		mDataAccesser = new CommonDataAccesser(mHandlerUI, iRecordNumPerPage);
		this.mDataAccesser.setICommonDataAccesser(this);
		
		
		addInstance(this);
		
	}
	
	
	public String getMsLoaderFlag()
	{
		return msLoaderFlag;
	}
	
	/**
	 * Reports a failed prepare or a timeout to the UI. Only a page 1 failure or any query-all
	 * failure is passed on, since then the list has nothing to show. A later page's failure is
	 * only logged, and its slots stay null so getData asks for them again.
	 */
	private void dealUIUpdateWhenPrepareDataError(final UpdateUIParam param)
	{
		if(null ==param)
		{
			LogEx.w(LOG_TAG, "param is null.");
			return;
		}
		
		LogEx.d(LOG_TAG, "getMsgCode:"+param.getMsgCode()+",getErrorCode:"+param.getErrorCode());
		if(param.getPageNum() == 1 || m_bQueryAllData)
		{

			WeakReference<CommonListDataLoader> instaneLoaderReplace = m_loaderReplace;
			
			CommonListDataLoader loaderReplace = null;
			
			if(null != instaneLoaderReplace)
			{
				loaderReplace = instaneLoaderReplace.get();
			}
			
			if(null == loaderReplace)
			{
				m_loaderReplace = null;
				
				// Points getCount at the current, possibly empty, list before the callback, so the
				// adapter reads a consistent count inside it.
				mlistTargetAllResults = mlistAllResults;
				onFirstPageDataReady(param.getErrorCode(), param.getErrorMsg());
			}
			else
			{
				mlistTargetAllResults = mlistAllResults;
				loaderReplace.onFirstPageDataReady(param.getErrorCode(), param.getErrorMsg());
			}
		}
		else
		{
			LogEx.w(LOG_TAG, "pageno = "+param.getPageNum()+", isQueryAllData = "+m_bQueryAllData);
			LogEx.w(LOG_TAG, "pageno is not 1,and not queryAll module,so not reponse UI,return.");
			return;
		}
	}
	
	
	//兼容普通报文格式与原始报文格式
	private void dealUIUpdateWhenDataResponse(UpdateUIParam param)
	{
		// Applies a data update on the UI thread. When item positions are given, each live holder
		// of this loader whose real index was updated is redrawn. When none are given, the update
		// means the list itself is ready, and for page 1 or query-all mode onFirstPageDataReady is
		// called.
		if(null ==param)
		{
			LogEx.w(LOG_TAG, "param is null.");
			return;
		}
		LogEx.d(LOG_TAG, "getMsgCode:"+param.getMsgCode()+",getErrorCode:"+param.getErrorCode());
		List<Integer> listItemPostions = param.getItemPostionsList();
		if(null != listItemPostions && !listItemPostions.isEmpty())
		{//更新指定视图
			
			LogEx.d(LOG_TAG, "listItemPostions size="+listItemPostions.size());
			LogEx.d(LOG_TAG, "viewHolder size="+mlistViewHolders.size());
			
			CommonViewHolder viewHolderTemp = null;
			
			int iSize = 0;
			int index = 0;
			
			synchronized(mlistViewHolders)
			{
				Map<String, Object> mapResults = null;
				WeakReference<CommonListDataLoader> instaneLoaderReplace = null;
				
				CommonListDataLoader loaderReplace = null;
				// Walks backwards so that removing an entry does not skip the next one. A holder
				// is dropped when its reference is gone or its loader flag shows another loader
				// drew into it last.
				for (int i = mlistViewHolders.size() - 1; i >= 0; i--) {
					

					LogEx.d(LOG_TAG, "i="+i);
					if(null == mlistViewHolders.get(i) || null == mlistViewHolders.get(i).get() || (!msLoaderFlag.equals(mlistViewHolders.get(i).get().m_sLoaderFlag)))
					{
						LogEx.i(LOG_TAG, "free unreferenced viewholder,i="+i);
						mlistViewHolders.remove(i);
						continue;
					}
					
					viewHolderTemp = mlistViewHolders.get(i).get();
					
					index = viewHolderTemp.m_iPosition;
					
					// Holders keep visible positions while updated positions are real indexes, so
					// the visible position is mapped past hidden items first.
					index = getRealItemPosByHiddenItems(index);
					
					iSize = mlistAllResults.size();

					// Rows outside the updated page, or past the current end of the list, keep
					// what they show.
					if (!listItemPostions.contains(index)
							|| (index >= iSize)) {
						continue;
					}
					
					mapResults = mlistAllResults.get(index);
					LogEx.d(LOG_TAG, "showview,pos="+viewHolderTemp.m_iPosition
							+ ",mapResults="+mapResults);
					
					// Reading the weak reference into a local keeps the replacement alive for both
					// calls. If it has been collected, the field is cleared and this loader draws.
					instaneLoaderReplace = m_loaderReplace;
					
					loaderReplace = null;
					
					if(null != instaneLoaderReplace)
					{
						loaderReplace = instaneLoaderReplace.get();
					}
					
					if (null == loaderReplace) {
						LogEx.d(LOG_TAG, "loaderReplace is null");
						m_loaderReplace = null;
						resetView(viewHolderTemp);
						showView(viewHolderTemp, mapResults);
					}
					else {
						LogEx.d(LOG_TAG, "loaderReplace is not null ,do showview of loaderReplace");
						loaderReplace.resetView(viewHolderTemp);
						loaderReplace.showView(viewHolderTemp, mapResults);
					}
				}
			}
		}
		else 
		{
			LogEx.d(LOG_TAG, "listItemPostions is empty,param.getPageNum()="+param.getPageNum()+",m_bQueryAllData="+m_bQueryAllData);
			// An empty position list comes from the first response, from the end of a query-all
			// load, or from an update built without positions.
			if (param.getPageNum() == 1 || m_bQueryAllData) 
			{
				
				LogEx.d(LOG_TAG, "on first page data ready.");
				WeakReference<CommonListDataLoader> instaneLoaderReplace = m_loaderReplace;
				
				
				CommonListDataLoader loaderReplace = null;
				
				if(null != instaneLoaderReplace)
				{
					loaderReplace = instaneLoaderReplace.get();
				}
				
				if (null == loaderReplace) {
					m_loaderReplace = null;
					mlistTargetAllResults = mlistAllResults;
					onFirstPageDataReady(param.getErrorCode(),
							param.getErrorMsg());
				}
				else 
				{
					mlistTargetAllResults = mlistAllResults;
					loaderReplace.onFirstPageDataReady(param.getErrorCode(),
							param.getErrorMsg());
				}
			}
			else 
			{
				LogEx.d(LOG_TAG, "no need to refresh ui,param.getPageNum()="+param.getPageNum()+",m_bQueryAllData="+m_bQueryAllData);
				return;
			}
		}
	}
	
	/**把一个加载器实例增加到实例列表中*/
	public static void addInstance(CommonListDataLoader inst)
	{
		// The registry is a static list of weak references, so registering never keeps a loader
		// alive. Entries whose loader is gone are pruned by releaseExpiredData and
		// clearAllLoaderInstance.
		synchronized (mlistInstance) {
			mlistInstance.add(new WeakReference<CommonListDataLoader>(inst));
		}
	}
    
    
	/**
	 * 是否原始报文模式设置
	 * @param bIsRawMode 是否原始报文模式，ture:是；false：否
	 */
	public void setRawMode(boolean bIsRawMode)
	{
		LogEx.d(LOG_TAG, "bIsRawMode="+bIsRawMode);
		mDataAccesser.setRawMode(bIsRawMode);
	}
	
	/**
	 * 原始报文模式时，应答报文消息码字段设置
	 * @param strErrorCodeKey
	 */
	public void setErrorCodeKey(String strErrorCodeKey)
	{
		LogEx.d(LOG_TAG, "strErrorCodeKey="+strErrorCodeKey);
		mDataAccesser.setErrorCodeKey(strErrorCodeKey);
	}
	
	/**
	 * 分页码参数名字设置
	 * @param strPageNumberKey
	 */
	public void setPageNumberKey(String strPageNumberKey)
	{
		// Used only for non-raw requests, where queryDataByAccesser writes the page number into
		// the parameter map under this key.
		LogEx.d(LOG_TAG, "strPageNumberKey="+strPageNumberKey);
		mstrPageNumberKey = strPageNumberKey;
	}
	
	/**
	 * 最大每页数目设置
	 * @param iNumber
	 */
	public void setMaxNumberPerPage(int iNumber)
	{
		LogEx.d(LOG_TAG, "iNumber="+iNumber);
		// Read only by prepareAllData, when it asks for its first page.
		minMaxNumerPerPage = iNumber;
	}
	
	/**
	 * 获取原始报文非空标识设置，假设为@，那么上报参数形如"@param1,@param2,@param3"则上报参数param2字段不能为空
	 * @return
	 */
	public String getNotNullMarkKeyWord()
	{
		return mDataAccesser.getNotNullMarkKeyWord();
	}
	
	/**
	 * 设置原始报文非空标识，假设为@，那么上报参数形如"@param1,@param2,@param3"则上报参数param2字段不能为空
	 * @param strMarkKeyWord
	 */
	public void setNotNullMarkKeyWord(String strMarkKeyWord)
	{
		mDataAccesser.setNotNullMarkKeyWord(strMarkKeyWord);
	}
	
	/**释放过期的数据*/
	public static void releaseExpiredData()
	{
		// Walks the registry from the end so removals keep the remaining indexes valid. Collected
		// loaders are pruned, and each live loader drops its collected view holders.
		if(null != mlistInstance)
		{
			synchronized (mlistInstance) {
				CommonListDataLoader tempLoader = null;
				for (int i = mlistInstance.size() - 1; i >= 0; i--) {
					if (null != mlistInstance.get(i)) {
						tempLoader = mlistInstance.get(i).get();
					} else {
						mlistInstance.remove(i);
						continue;
					}

					if (null != tempLoader) {
						tempLoader.releaseExpiredViewHolder();
					} else {
						mlistInstance.remove(i);
					}
				}
			}
		}	
	}
	
	/**
	 * 最大同一时刻进行请求的页数
	 * @param iNum
	 */
	public void setMaxConcurrentRequestingPagesNum(int iNum)
	{
		LogEx.d(LOG_TAG, "iNum="+iNum);
		// Read by addRequestingPages when bRemove is true: once the queue holds this many pages,
		// its last entry is dropped before a new page goes in. Pages queued by
		// prepareRemainingData or by the query-all first step ignore this cap.
		miMaxConcurrentRequestingPagesNum = iNum;
	}
	
	public void setRecordNumPerPage(int iNum){
		LogEx.d(LOG_TAG, "iNum="+iNum);
		// Page arithmetic uses this value, but queryDataByAccesser replaces it whenever page 1 is
		// queried.
		m_iRecordNumPerPage = iNum;
	}
	
	public void setIsDoUIInterfaceInstanceFlag(boolean bIsDoUIInterfaceInstanceFlag)
	{
		mbIsDoUIInterfaceInstanceFlag  = bIsDoUIInterfaceInstanceFlag;
	}
	
	public void setNeedDoNetWorkCheckFlag(boolean bNeedDoNetWorkCheckFlag)
	{
		mbNeedDoNetWorkCheckFlag = bNeedDoNetWorkCheckFlag;
	}
	
	public boolean getIsDoUIInterfaceInstanceFlag()
	{
		return mbIsDoUIInterfaceInstanceFlag;
	}
	
	public Map<String, Object> getResponseHeadFieldValues()
	{
		// Returns the live map, not a copy, so callers see later merges and the clear.
		return mmapResponseHeadFieldValues;
	}
	
	
	/**
	 * Restarts loading from page 1 with the request's own page size, after dropping everything
	 * loaded before. In thread mode the query runs on ProcessMessageThread; otherwise it runs
	 * here, and only a failure produces a message, since success is reported when the response
	 * arrives. Always returns 0.
	 */
	public int prepareFirstPageData()
	{
		LogEx.d(LOG_TAG, "Prepare first page data.");
		clear();
		m_bQueryAllData = false;
		
		
		if(mbIsThreadDoQuery)
		{
			startThreadToPreapareData(MessageConst.MSG_LOADER_PREPARE_FIRST_DATA);
		}
		else
		{
			UpdateUIParam param = (UpdateUIParam)dealPrepareFirstDataTask();
			if(param != null)
			{
				Message msg = mHandlerUI.obtainMessage();
				msg.what = MessageConst.MSG_LOADER_PREPARE_FIRST_DATA;
				// The task code replaces the request's code so that mHandlerUI routes the failure
				// to dealUIUpdateWhenPrepareDataError.
				param.setMsgCode(MessageConst.MSG_LOADER_PREPARE_FIRST_DATA);
				param.setSessionCode(mstrSessionId);
				msg.obj = param;
				msg.sendToTarget();
			}
		}
		
		
		return 0;
	}
	
	
	/**
	 * Like prepareFirstPageData, but in query-all mode. The first page asks for up to
	 * minMaxNumerPerPage items, every further page is then queued, and the UI hears nothing until
	 * the last one has been handled.
	 */
	public int prepareAllData()
	{
		LogEx.i(LOG_TAG, "Prepare all data.");
		clear();
		// Set after clear, because clear resets it to false.
		m_bQueryAllData = true;
		
		if(mbIsThreadDoQuery)
		{
			startThreadToPreapareData(MessageConst.MSG_LOADER_PREPARE_ALL_DATA);
		}
		else
		{
			UpdateUIParam param = (UpdateUIParam)dealPrepareAllDataTask();
			if(param != null)
			{
				Message msg = mHandlerUI.obtainMessage();
				msg.what = MessageConst.MSG_LOADER_PREPARE_ALL_DATA;
				param.setSessionCode(mstrSessionId);
				param.setMsgCode(MessageConst.MSG_LOADER_PREPARE_ALL_DATA);
				msg.obj = param;
				msg.sendToTarget();
			}
		}
		
		
		return 0;
	}
	
	
	
	/**
	 * Queues a prepare task whose message carries only the code. processMsg uses that code to pick
	 * dealPrepareFirstDataTask or dealPrepareAllDataTask, and the queue entry holds the loader
	 * weakly.
	 */
	private void startThreadToPreapareData(int iMsgCode)
	{
		//统一放到线程中执行，结果再发回ui线程
		Message msg = new Message();
		msg.what = iMsgCode;
		msg.arg1 = 0;
		msg.obj = null;
		
		ProcessMessageThread.ThreadMessageData threadMsg = new ProcessMessageThread.ThreadMessageData();
		threadMsg.m_msg = msg;
		threadMsg.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
		ProcessMessageThread.getInstance().addMessage(threadMsg);
		
		
		LogEx.d(LOG_TAG, "add query task end.");
	}
	
	
	
	
	
	
	
	/**刷新视图列表*/
	public void removeAllViewHolder()
	{
		// Only forgets the holders; results and queries are untouched. Later responses redraw
		// nothing until getData registers holders again.
		LogEx.w(LOG_TAG, "remove all viewholder!");
		synchronized (mlistViewHolders) {
			mlistViewHolders.clear();
		}
	}
	
	/**释放过期的视图引用*/
	public void releaseExpiredViewHolder()
	{
		synchronized (mlistViewHolders) {
			for(int i = mlistViewHolders.size() - 1; i >= 0 ; i --)
			{
				if(null == mlistViewHolders.get(i) || null == mlistViewHolders.get(i).get())
				{
					LogEx.d(LOG_TAG, "remove viewholder="+i);
					mlistViewHolders.remove(i);
					continue;
				}
			}
		}
	}
	
	/**
	 * Marks page 1 as in flight before querying, so delRequestingPages accepts its response. A
	 * size of 0 keeps the request's own page size, and a positive size overrides it.
	 */
	private int queryFirstPageData(int iRecordNumPerPage)
	{
		LogEx.d(LOG_TAG, "iRecordNumPerPage="+iRecordNumPerPage);
		
		this.addRequestingPages(1,true);
		
		int iRet = queryDataByAccesser(1,iRecordNumPerPage);
		LogEx.d(LOG_TAG, "iRet="+iRet);
		return iRet;
	}
	
	
	
	
	/**查询剩余的数据*/
	public void prepareRemainingData()
	{
		// Queues every page of the current total that has not loaded yet and, if nothing was in
		// flight, starts the head. The page count rounds up: 23 slots at 10 per page give 2 + 1 =
		// 3 pages.
		LogEx.d(LOG_TAG, "prepare Remaining Data ");
		
		//结果非空
		if(null != mlistAllResults && !mlistAllResults.isEmpty())
		{
			int iTotalCount = mlistAllResults.size();
			
			LogEx.d(LOG_TAG, "iTotalCount:"+iTotalCount+",m_iRecordNumPerPage:"+m_iRecordNumPerPage);
			int iTotalPageNum = iTotalCount/m_iRecordNumPerPage
					+ (0 == iTotalCount%m_iRecordNumPerPage ? 0 : 1);

			LogEx.d(LOG_TAG, "iTotalPageNum:"+iTotalPageNum);
			boolean bNeedQuery = false;
			synchronized (mlistRequestingPages) 
			{
				// Captured before pages are added. A fetch must be started here only when nothing
				// was in flight; otherwise the running response handler takes the next head.
				bNeedQuery = mlistRequestingPages.isEmpty();
				LogEx.d(LOG_TAG, "bNeedQuery = "+bNeedQuery);
				
				synchronized (mlistRequestedOKPages) {
					
					for (int i = 1; i <= iTotalPageNum; i++) {
						//是否是待加载的部
						if(!mlistRequestedOKPages.contains(i))
						{
							// bRemove false ignores the concurrency cap. The first page added to
							// an empty queue becomes its head and each later one goes in at index
							// 1, so with pages 1 to 4 missing the queue ends as [1, 4, 3, 2].
							addRequestingPages(i,false);
						}
					}
				}
				
				LogEx.d(LOG_TAG, " after check ok list, mlistRequestingPages.isEmpty()= "+mlistRequestingPages.isEmpty());
				
				
				if (bNeedQuery && !mlistRequestingPages.isEmpty()) 
				{
					// The head stays in the queue until its response, a failure or a timeout
					// removes it.
					startThreadToGetPageData(mlistRequestingPages.get(0));
				}
			}
			
		}
		else
		{
			LogEx.d(LOG_TAG, "mlistResults is empty,no remain data need query.");
		}
	}
	
	
	/**
	 * Swaps the count key in the field list; an empty key falls back to totalcount. It affects
	 * queries made after the call and the count read from their responses.
	 */
	public void setTotalCountFieldKey(String strTotalCountFieldKey)
	{
		mlistResultFileds.remove(m_strTotalCountFieldKey);
		if(!StringUtil.isEmptyString(strTotalCountFieldKey))
		{
			m_strTotalCountFieldKey = strTotalCountFieldKey;
		}
		else
		{
			m_strTotalCountFieldKey = "totalcount";
		}
		
		this.mlistResultFileds.add(this.m_strTotalCountFieldKey);
	}
	
	
	
	
	/**
	 * Resets the loader to empty. The stop notice goes out while mbNotifyUIWhenLoadingData still
	 * has its old value. Finishing the session makes any response still under way fail its session
	 * check instead of filling the cleared lists.
	 */
	public void clear()
	{
		LogEx.d(LOG_TAG, "clear");
		
		notifyLoadingDataStopped();
		if(null != mstrSessionId)
		{
			SessionMgr.getInstance().finishSession(mstrSessionId);
			mstrSessionId = null;
		}
		
		synchronized (mlistHiddenDatas) {
			mlistHiddenDatas.clear();
		}
		
		mmapResponseHeadFieldValues.clear();
		
		
		mbNotifyUIWhenLoadingData = true;
		
		m_bQueryAllData = false;
		
		
		mDataAccesser.reset();
		
		synchronized (mlistAllResults) {
			mlistAllResults.clear();
		}
		// getCount reports 0 from here until new data is announced.
		mlistTargetAllResults = null;
		
		synchronized (mlistRequestingPages) {
			mlistRequestingPages.clear();	
		}
		
		
		synchronized (mlistRequestedOKPages) {
			mlistRequestedOKPages.clear();
		}
		
		synchronized (mlistViewHolders) {
			mlistViewHolders.clear();
		}
	}
	
	
	/**
	 * Maps a 0-based real index to a 1-based page. The integer division runs first, and adding 0.5
	 * then rounding half up adds one. For example, index 25 at 10 per page gives 2 + 0.5, which
	 * rounds to page 3, and index 0 gives page 1.
	 */
	private int getPageNumByPos(int iItemPos)
	{
		return   Math.round(iItemPos /m_iRecordNumPerPage + 0.5f);
	}
	
	/**
	 * 开始线程获取指定的item数据
	 * @param iItemPos
	 */
	public void startThreadToGetItemData(int iItemPos)
	{
		//存储当前所在的会话，以便进行超时处理
        mstrSessionId = SessionMgr.getInstance().createSession(this);
        LogEx.d(LOG_TAG, "mstrSessionId="+mstrSessionId);
		
		// A new session is stored before queuing. The position travels as a String because
		// dealGetDataTask(Message) parses it from msg.obj.
		Message msg = new Message();
		msg.what = MessageConst.MSG_LOADER_GET_DATA;
		msg.arg1 = 0;
		msg.obj = Integer.toString(iItemPos);
		
		ProcessMessageThread.ThreadMessageData threadMsg = new ProcessMessageThread.ThreadMessageData();
		 threadMsg.m_msg = msg;
		 threadMsg.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
		 ProcessMessageThread.getInstance().addMessage(threadMsg);
	}
	
	
	/**
	 * Queues a fetch of one page; dealGetDataByPageTask queries it with the current page size. The
	 * caller keeps the page in mlistRequestingPages.
	 */
	public void startThreadToGetPageData(int iPageNum)
	{
		Message msg = new Message();
		msg.what = MessageConst.MSG_LOADER_GET_DATA_BY_PAGE;
		msg.arg1 = 0;
		msg.obj = String.valueOf(iPageNum);
		
		ProcessMessageThread.ThreadMessageData threadMsg = new ProcessMessageThread.ThreadMessageData();
		 threadMsg.m_msg = msg;
		 threadMsg.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
		 ProcessMessageThread.getInstance().addMessage(threadMsg);
	}
	
	/**获取数据，同时填充视图*/
	public Map<String, Object> getData(int iItemPos, final CommonViewHolder viewHolder)
	{
		// Returns the item at a visible position and registers the holder for later redraws. A
		// null slot means its page has not loaded: a fetch starts, the holder is drawn with null
		// now and redrawn when the page arrives. Also returns null when the mapped index is
		// outside the list.
		LogEx.d(LOG_TAG, "iItemPos="+iItemPos+",viewHolder="+viewHolder);
		int iRealItemPos = getRealItemPosByHiddenItems(iItemPos);
		
		LogEx.d(LOG_TAG, "iRealItemPos="+iRealItemPos);
		
		// Checked against the real index after skipping hidden items, so visible 2 reads slot 3
		// when item 2 is hidden.
		if(iRealItemPos < 0 || iRealItemPos >= mlistAllResults.size())
		{
			LogEx.w(LOG_TAG, "Invalid item pos="+iRealItemPos
					+",list size="+mlistAllResults.size());
			return null;
		}
		
		Map<String, Object> mapResults = mlistAllResults.get(iRealItemPos);
		
		LogEx.d(LOG_TAG, "mapResults="+mapResults);
		
		//没有数据时启动线程去获取数据
		if(null ==mapResults)
		{
			// The fetch is given the visible position, and dealGetDataTask maps it again.
			if(mbIsThreadDoQuery)
			{
				startThreadToGetItemData(iItemPos);
			}
			else
			{
				dealGetDataTask(iItemPos);
			}
		}
		
		if(null != viewHolder)
        {
			
			LogEx.d(LOG_TAG, "iItemPos="+iItemPos+",tag="+msLoaderFlag + 
					", viewholder ="+viewHolder);
			//设置标注，防止错误显示
            viewHolder.m_iPosition = iItemPos;
            // The loader flag lets dealUIUpdateWhenDataResponse drop this holder once another
            // loader draws into it.
            viewHolder.m_sLoaderFlag = msLoaderFlag;
            boolean bsaveFlag = true;
			synchronized (mlistViewHolders) {
				WeakReference<CommonViewHolder> holderTemp = null;
				CommonViewHolder viewHolderTemp = null;
				// One backward pass prunes dead references, stops early if this holder is already
				// registered, and drops other holders claiming the same position.
				for (int i = mlistViewHolders.size() - 1; i >= 0; i--) {
					holderTemp = mlistViewHolders.get(i);
					if (null == holderTemp) {
						LogEx.d(LOG_TAG, "holder is null!i=" + i);
						mlistViewHolders.remove(i);
						continue;
					}
					viewHolderTemp = holderTemp.get();

					if (null == viewHolderTemp) {
						LogEx.d(LOG_TAG, "holder is null!i=" + i);
						mlistViewHolders.remove(i);
						continue;
					} else if (viewHolderTemp.equals(viewHolder)) {
						LogEx.d(LOG_TAG, "needn't cache!");

						bsaveFlag = false;
						break;
					} 
					else if(viewHolderTemp.m_iPosition == viewHolder.m_iPosition)
					{
						LogEx.d(LOG_TAG, "same pos,i=" + i+",pos="+viewHolderTemp.m_iPosition);

						mlistViewHolders.remove(i);
					}
				}

				if (bsaveFlag) {
					LogEx.i(LOG_TAG, "add viewholder,pos="+viewHolder.m_iPosition+",viewHolder="
							+viewHolder);
					mlistViewHolders.add(new WeakReference<CommonViewHolder>(viewHolder));
				}
			}
			
			LogEx.d(LOG_TAG, "showview,pos="+viewHolder.m_iPosition
					+ ",mapResults="+mapResults);
			
			// The replacement loader, if still alive, draws the row while the data comes from this
			// loader's slots.
			WeakReference<CommonListDataLoader> instaneLoaderReplace = m_loaderReplace;
			CommonListDataLoader loaderReplace = null;
			
			if(null != instaneLoaderReplace)
			{
				loaderReplace = instaneLoaderReplace.get();
			}
			
			if (null == loaderReplace) {
				m_loaderReplace = null;
				
				resetView(viewHolder);
				showView(viewHolder, mapResults);
			} else {
				loaderReplace.resetView(viewHolder);
				loaderReplace.showView(viewHolder, mapResults);
			}
        }
		
		return mapResults;
	}
	
	/**移除视图引用，同时清理失效的和同位置的引用*/
	public void removeViewHolder(CommonViewHolder viewHolder)
	{
		// Besides the given holder, removes any holder at the same position and any collected
		// reference. The holder must not be null while other holders are registered, because its
		// position is read.
		synchronized (mlistViewHolders) {
			WeakReference<CommonViewHolder> holderTemp = null;
			CommonViewHolder viewHolderTemp = null;
			for (int i = mlistViewHolders.size() - 1; i >= 0; i--) {
				holderTemp = mlistViewHolders.get(i);

				viewHolderTemp = null;
				if (null != holderTemp) {
					viewHolderTemp = holderTemp.get();
				}

				if (null == viewHolderTemp) {
					mlistViewHolders.remove(i);
					continue;
				} else if (viewHolderTemp.equals(viewHolder)) {
					mlistViewHolders.remove(i);
				} else if (viewHolderTemp.m_iPosition == viewHolder.m_iPosition) {
					mlistViewHolders.remove(i);
				}
			}
		}
	}
	
	
	/**
	 * 设置另外的Loader取代自己的job，只要在showview的时候，所有的展示视图功能全权交付于replace处理。
	 * @param loaderReplace
	 */
	public void setLoaderOverrideShowView(CommonListDataLoader loaderReplace)
	{
		// Both loaders forget their holders, so nothing drawn under the old arrangement is
		// redrawn. A null argument hands drawing back to this loader, and only a weak reference is
		// kept, so the replacement must be held elsewhere.
		synchronized(mlistViewHolders)
		{
			mlistViewHolders.clear();		
		}
		
		if(null != loaderReplace)
		{
			synchronized(loaderReplace.mlistViewHolders)
			{
				loaderReplace.mlistViewHolders.clear();
			}
			
			m_loaderReplace = new WeakReference<CommonListDataLoader>(loaderReplace);
		}
		
		else
		{
			m_loaderReplace = null;
		}
	}
	
	
	public static void setICommonListDataLoaderInstance(ICommonListDataLoader inst)
	{
		// Each call replaces the single listener used by all loaders.
		m_instanceICommonListDataLoader = new WeakReference<ICommonListDataLoader> (inst);
	}
	
	public static void setICommonListDataLoaderNetWorkCheckInstance(ICommonListDataLoaderNetWorkCheck inst)
	{
		m_instanceICommonListDataLoaderNetWorkCheck = new WeakReference<ICommonListDataLoaderNetWorkCheck> (inst);
	}
	
	/**
	 * Hides the item at a real index. mlistHiddenDatas stays sorted ascending without duplicates,
	 * which getRealItemPosByHiddenItems relies on; for example, [2, 7] plus 5 gives [2, 5, 7]. The
	 * adapter is then told through onDataRefresh on the UI thread, and getCount drops by one.
	 */
	public void hideData(int iItemPos)
	{
		LogEx.d(LOG_TAG, "hideData,iItemPos="+iItemPos);
		
		if(null != mlistAllResults && iItemPos < mlistAllResults.size())
		{
			synchronized (mlistHiddenDatas) {
				if(!mlistHiddenDatas.isEmpty())
				{
					if(mlistHiddenDatas.contains(iItemPos))
					{
						LogEx.w(LOG_TAG, "ItemPos("+iItemPos+") already exist!");
						return;
					}
					
					int iSize = mlistHiddenDatas.size();
					boolean bDone = false;
					for(int i = 0; i < iSize; i ++)
					{
						if(mlistHiddenDatas.get(i) > iItemPos)
						{
							mlistHiddenDatas.add(i,iItemPos);
							bDone = true;
							break;
						}
					}
					if(!bDone)
					{
						mlistHiddenDatas.add(iItemPos);
					}
				}
				else
				{
					mlistHiddenDatas.add(iItemPos);
				}
			}
			
			
			// getCount is pointed at the list before the refresh is posted.
			mlistTargetAllResults = mlistAllResults;
			mHandlerUI.post(new  Runnable(){
					 @Override
					 public void run() {
					//通知界面刷新
					 onDataRefresh();
					}
				 });
		}
		else
		{
			LogEx.e(LOG_TAG, "Position to hide is out range of listResults:iItemPos="+iItemPos);
		}
	}
	
	/**通过隐藏的items来获取真实的item的位置*/
	private int getRealItemPosByHiddenItems(int iIemPos)
	{
		// Turns a visible position into a real index by counting the hidden indexes at or before
		// it. Hidden entry i appears at visible position value - i, since i hidden items precede
		// it. With hidden [2, 5], visible 2 passes 2 >= 2 but fails 2 >= 4, giving 3, and visible
		// 4 passes both, giving 6. The sort order lets the loop stop at the first miss.
		synchronized (mlistHiddenDatas) {
			if(!mlistHiddenDatas.isEmpty())
			{
				int iSize = mlistHiddenDatas.size();
				int iCount = 0;
				for(int i = 0; i < iSize; i ++)
				{
					if(iIemPos >= (mlistHiddenDatas.get(i) - i))
					{
						iCount += 1;
					}
					else
					{
						break;
					}
					
				}
				return iIemPos+iCount;
			}
			else
			{
				return iIemPos;
			}
		}
	}
	
	/**
	 * Real index of a page's first item: page 3 at 10 per page starts at 20.
	 */
	private int getPageStartIndexByNum(int iPageNum)
	{
		return (iPageNum-1)*m_iRecordNumPerPage;
	}
	
	/**
	 * Removes one item by real index and forces its page and every later page to load again. Slots
	 * from the page start onward are nulled, hidden indexes in that range are dropped, queries
	 * stop, and those pages leave the OK list. Deleting index 25 of 30 at 10 per page gives page
	 * 3, start 20, and null slots 20 to 28.
	 */
	public void  deleteData(int iItemPos){
		
		LogEx.d(LOG_TAG, "delete item pos = "+iItemPos);
		// Waits for the flag shared with dealDataResponseMsg, so a response cannot fill slots
		// while they shift. Both returns below set the flag back.
		while(!mbRequestMangerReady)
		{
			LogEx.i(LOG_TAG, "wating for mbRequestMangerReady,mbRequestMangerReady = "+mbRequestMangerReady);
		}
		
		mbRequestMangerReady = false;
		
		LogEx.i(LOG_TAG, "get mbRequestMangerReady,mbRequestMangerReady = "+mbRequestMangerReady);
		
		if(iItemPos < 0 || iItemPos >= this.mlistAllResults.size())
		{
			LogEx.w(LOG_TAG, "Invalid item pos = " +iItemPos);
			mbRequestMangerReady = true;
			return;
		}
		
		int iPageStartIndex = 0;
		
		iPageStartIndex = this.getPageStartIndexByNum(getPageNumByPos(iItemPos));
		
		int iMaxIndex = mlistAllResults.size()-1;
		
		//删除指定项
		synchronized (mlistAllResults) {
			mlistAllResults.remove(iItemPos);
			
			LogEx.d(LOG_TAG, "remove item pos = " +iItemPos+"succ.");
			int iDeletedIndex = mlistAllResults.size()-1;
			for(int i = iPageStartIndex;  i <= iDeletedIndex; i ++)
			{
				//从所在页起的数据置空，待重新查询
				mlistAllResults.set(i, null);
			}
		}
		
		//更新隐藏项
		synchronized (mlistHiddenDatas) {
			int iValue = 0;
			for(int i = mlistHiddenDatas.size()-1; i >= 0; i--)
			{
				iValue = mlistHiddenDatas.get(i);
				
				// Compared with the last index before removal, so hidden entries up to the old
				// last item are cleared.
				if(iValue >= iPageStartIndex
						&& iValue <= iMaxIndex)
				{
					//删去后，序号重新赋值
					LogEx.d(LOG_TAG, "remove hide item pos = "+iValue);
					mlistHiddenDatas.remove(i);
				}
			}
		}
		
		//停止所有的查询
		stopQueryData();
		
		mDataAccesser.setJBaseDSParamNeedSetFlag(true);
		
		// Page of the deleted item. It and every later page lose their loaded mark below.
		int iPageNum = getPageNumByPos(iItemPos);
		LogEx.d(LOG_TAG, "delete item pos, iPageNum= " +iPageNum);
		//更新查询成功
		synchronized (mlistRequestedOKPages) {
			
			Integer iValueInteger = null;
			
			for(int i = mlistRequestedOKPages.size() -1; i >= 0; i --)
			{
				iValueInteger = mlistRequestedOKPages.get(i);
				
				//凡是大于等于删除页的都更新状态
				if(null == iValueInteger
						 || iValueInteger >= iPageNum)
				{
					mlistRequestedOKPages.remove(i);
					LogEx.d(LOG_TAG, "remove ok page iValueInteger= " + iValueInteger );
				}	
			}
		}
		
		mbRequestMangerReady = true;
	}
	
	/**
	 * Visible count is total slots minus hidden ones, read from mlistTargetAllResults so the
	 * adapter sees nothing until data is announced. For example, 30 slots with 2 hidden give 28.
	 */
	public int getCount() {
		int count = 0;
		//防止被clear掉后产生的空指针问题
		if(null != mlistTargetAllResults)
		{
			count = mlistTargetAllResults.size() - mlistHiddenDatas.size();
			
			LogEx.d(LOG_TAG, "getCount = "+count);
		}
		
		return count;
	}
	
	/**
	 * Tells the listener that loading stopped and shuts the accesser down. The lists and the
	 * session are left as they are; clear empties them.
	 */
	public void destroy()
	{
		notifyLoadingDataStopped();
		mDataAccesser.destroy();
	}
		
	
	/**如果第一步全部数据查询完成，该做个响应处理，主要是如果出错了，根据情况通知UI*/
	private int onQueryAllDataFirstStepFinished(MessageData msgData, UpdateUIParam param)
	{
		// Handles the first response in query-all mode and queues pages 2 to N. It returns 0 to
		// continue, 1 when param now holds an error for the UI, and 3 when the message lacks a
		// request, response or param and the session should just end.
		if(null == msgData)
		{
			LogEx.w(LOG_TAG, "msgData is null!");
			return 3;            //非反馈错误，返回3
		}
		
		else if (null == msgData.getResponse()) {
			LogEx.w(LOG_TAG, "msgData.getResponse is null!");
			return 3;
		}

		else if (null == msgData.getRequest()) {
			LogEx.w(LOG_TAG, "msgData.getRequest is null!");
			return 3;
		} else if (null == param) {
			LogEx.w(LOG_TAG, "param is null!");
			return 3;
		}
		
		LogEx.w(LOG_TAG, "getResultCode:"+msgData.getResponse().getResultCode());
		//出错了
		if(msgData.getResponse().getResultCode() != 0)
		{
			param.setMsgCode(msgData.getRequest().getMsgCode());
			param.setErrorCode(msgData.getResponse().getResultCode());
			param.setErrorMsg(msgData.getResponse().getErrorMsg());
			//通知应用层
			return 1;
		}
		else
		{
			//分配页
			if(null != msgData.getResponse().getResponseDataList())
			{
				Map<String, Object> mapResult0 = null;
				int iCount = 0;
				ResponseParseResult parseResult = null;
				if(msgData.getResponse().getResponseDataList().size() > 0)
				{
					LogEx.w(LOG_TAG, "isRawMode = "+mDataAccesser.isRawMode());
					if (!this.mDataAccesser.isRawMode()) {
						mapResult0 = msgData.getResponse()
								.getResponseDataList().get(0);

						if (null != mapResult0) {

							// The total comes from the count field of the first item. A missing or
							// unparsable value falls back to the number of items received.
							String strTotalCount = (String) mapResult0
									.get(m_strTotalCountFieldKey);

							LogEx.w(LOG_TAG, "strTotalCount = "
									+ strTotalCount);

							if (StringUtil.isEmptyString(strTotalCount)) {
								iCount = msgData.getResponse()
										.getResponseDataList().size();
							} else {
								try {
									iCount = Integer.parseInt(strTotalCount);
								} catch (Exception e) {
									iCount = msgData.getResponse()
											.getResponseDataList().size();
									LogEx.w(LOG_TAG,
											"exception occur where parse int="
													+ strTotalCount);
								}
							}

						} 
					}
					else
					{
						LogEx.d(LOG_TAG, "Work in Raw mode");
						if(null != msgData.getResponse().getResponseDataList() && msgData.getResponse().getResponseDataList().size() > 0)
						{
							//外部要经过特殊的解析才能得到所需要的数据
							parseResult = onParseResult(msgData.getResponse().getResponseDataList().get(0));
							// In raw mode the subclass parses the first item, and null or a
							// nonzero result code ends the load with an error. dealDataResponseMsg
							// parses the same item again afterwards, so onParseResult should give
							// the same result both times.
							if(parseResult == null)
							{
								LogEx.w(LOG_TAG, "Parse result is null!");
								msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
								
								//解析结果失败
								param.setErrorCode(ErrCode.getErrCode(0, 5));
								param.setErrorMsg(msgData.getResponse().getErrorMsg());
								return 1;
							}
							else
							{
								LogEx.d(LOG_TAG, "result.getResultCode()="+parseResult.getResultCode());
								//解析错误
								if(parseResult.getResultCode() != 0)
								{
									LogEx.w(LOG_TAG, "Parse failed with errorcode="+parseResult.getResultCode());
									msgData.getResponse().setResultCode(parseResult.getResultCode());
									msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
									msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
									
									param.setErrorCode(parseResult.getResultCode());
									param.setErrorMsg(msgData.getResponse().getErrorMsg());
									return 1;
								}
								else 
								{
									iCount = parseResult.getCount();
									LogEx.d(LOG_TAG, "Result list size="+parseResult.getResults().size());
									msgData.getResponse().setResultCode(parseResult.getResultCode());
									msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
									
									param.setErrorCode(parseResult.getResultCode());
									param.setErrorMsg(msgData.getResponse().getErrorMsg());
								}
							}	
						}
						else
						{
							LogEx.w(LOG_TAG, "msgData.getResponse.getResponseDataList is null!");
						}
					}
				}
				
						
				LogEx.d(LOG_TAG, "iCount="+iCount);
				// The total is divided by the number of items this response held, or by the parsed
				// item count in raw mode. Raw mode without a parse result falls back to
				// m_iRecordNumPerPage.
				int iPageNumberSize = m_iRecordNumPerPage;
				if(!mDataAccesser.isRawMode())
				{
					iPageNumberSize = msgData.getResponse().getResponseDataList().size();
				}
				else if(parseResult != null && parseResult.getResults() != null)
				{
					iPageNumberSize = parseResult.getResults().size();
				}
				
				
				LogEx.d(LOG_TAG, "numberpagesize="+iPageNumberSize);
				
						
				// A total of 1200 with 500 items received gives 2 + 1 = 3 pages, so pages 2 and 3
				// are appended in order; a total not above one response queues nothing. Page 1 has
				// already left the queue, so the first appended page becomes the head that is
				// started next.
				if (iCount > iPageNumberSize) {
					
					int iTotalPageNum = iCount / iPageNumberSize
							+ (0 == iCount % iPageNumberSize ? 0 : 1);
					
					LogEx.d(LOG_TAG, "iTotalPageNum="+iTotalPageNum);
					synchronized (mlistRequestingPages) {
						for (int i = 2; i <= iTotalPageNum; i++)
							{
								mlistRequestingPages.add(i);
							}
					}
				}
				return 0;
			}
			else
			{
				param.setMsgCode(msgData.getRequest().getMsgCode());
				param.setErrorCode(msgData.getResponse().getResultCode());
				param.setErrorMsg(msgData.getResponse().getErrorMsg());
				//通知应用层
				return 1;
			}
		}
	}
	
	/**
	 * Queries page 1 with page size minMaxNumerPerPage. Returns null on success, since the
	 * response brings the result. On failure it returns an error param for page 1, whose message
	 * code processMsg later replaces with the task code.
	 */
	private Object dealPrepareAllDataTask()
	{
		UpdateUIParam param = null;
		
		int iRet = -1;
		
		LogEx.d(LOG_TAG, "prepare all data.");
		iRet = queryFirstPageData(this.minMaxNumerPerPage);
		
		if(iRet != 0)
		{
			LogEx.w(LOG_TAG, "Failed to prepare all data with errorcode = "+iRet);
			param = new UpdateUIParam(0, iRet, "prepare all data errror");
			param.setPageNum(1);
			param.setItemCodesList(new ArrayList<String>());
			
			param.setSessionCode(mstrSessionId);
			if(null == getRequest())
			{
				LogEx.w(LOG_TAG, "getRequest is null. ");
			}
			else
			{
				param.setMsgCode(getRequest().getMsgCode());
			}
			
			return param;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Queries page 1 with the request's own page size, with the same return rule as
	 * dealPrepareAllDataTask.
	 */
	private Object dealPrepareFirstDataTask()
	{
		UpdateUIParam param = null;
		int iRet = -1;
		LogEx.d(LOG_TAG, "prepare first data.");
		iRet = queryFirstPageData(0);
		if(iRet != 0)
		{
			LogEx.w(LOG_TAG, "Failed to prepare first page data with errorcode = "+iRet);
			param = new UpdateUIParam(0, iRet, "prepare all data errror");
			param.setPageNum(1);
			param.setItemCodesList(new ArrayList<String>());
			
			param.setSessionCode(mstrSessionId);
			if(null == getRequest())
			{
				LogEx.w(LOG_TAG, "getRequest is null. "); 
			}
			else
			{
				param.setMsgCode(getRequest().getMsgCode());
			}
			
			return param;
		}
		else
		{
			return null;
		}	
	}
	
	/**
	 * Ends the current session so its late response is dropped, and empties the page queue. Pages
	 * already loaded stay in the OK list.
	 */
	public void stopQueryData()
	{
		//中止正在查询的会话
        SessionMgr.getInstance().finishSession(mstrSessionId);
        mstrSessionId = null;
        //清空请求队列
        synchronized (mlistRequestingPages) {
			mlistRequestingPages.clear();
		}
	}
	
	/**
	 * Unpacks the visible position sent by startThreadToGetItemData. An empty or non-numeric value
	 * is dropped with a log.
	 */
	private UpdateUIParam dealGetDataTask(Message msg)
	{
		if(null == msg)
		{
			LogEx.w(LOG_TAG, " msg is null");
			return null;
		}
		
		if(null == msg.obj)
		{
			LogEx.w(LOG_TAG, " msg is null");
			return null;
		}
		
		String strItemPos = (String)msg.obj;
		
		LogEx.d(LOG_TAG, " strItemPos = " + strItemPos);

		if(StringUtil.isEmptyString(strItemPos))
		{
			LogEx.w(LOG_TAG, " strItemPos is empty");
			return null;
		}
		
		int iItemPos = 0;
		try {
			iItemPos = Integer.valueOf(strItemPos);
		} catch (Exception e) {
			LogEx.w(LOG_TAG, " Integer.valueOf strItemPos is exception,strItemPos="+strItemPos);
			return null;
		}
		
		return dealGetDataTask(iItemPos);
	}
	
	/**
	 * Finds the page of the real index and requests it. Always returns null, because a page load
	 * reports through its response.
	 */
	private UpdateUIParam dealGetDataTask(int iItemPos)
	{
		LogEx.d(LOG_TAG, " iItemPos = " + iItemPos);
		
		iItemPos = getRealItemPosByHiddenItems(iItemPos);
		
		LogEx.d(LOG_TAG, " iRealItemPos = " + iItemPos);
		
		int iPage = getPageNumByPos(iItemPos);
		return queryDataByPageNumber(iPage);
	}
	
	/**
	 * Queries the page named in the message with the current page size. On failure the page leaves
	 * the queue. For page 1 or query-all mode, an error param is also built from a newly fetched
	 * request's code, and processMsg forwards it.
	 */
	private UpdateUIParam dealGetDataByPageTask(Message msg)
	{
		if(null == msg)
		{
			LogEx.w(LOG_TAG, " msg is null");
			return null;
		}
		
		if(null == msg.obj)
		{
			LogEx.w(LOG_TAG, " msg is null");
			return null;
		}
		
		String strPageNumber = (String)msg.obj;
		
		LogEx.d(LOG_TAG, " strPageNumber = " + strPageNumber);

		if(StringUtil.isEmptyString(strPageNumber))
		{
			LogEx.w(LOG_TAG, " strItemPos is empty");
			return null;
		}
		
		int iPageNum = 0;
		try {
			iPageNum = Integer.valueOf(strPageNumber);
		} catch (Exception e) {
			LogEx.w(LOG_TAG, " Integer.valueOf(strPageNumber) is exception,strPageNumber="+strPageNumber);
			return null;
		}
		
		
		int iRet = queryDataByAccesser(iPageNum
				,0);
		
		if(iRet != 0)
		{
			this.delRequestingPages(iPageNum);
			
			if(1 == iPageNum || m_bQueryAllData)
			{
				UpdateUIParam updateUIParam = null;
				
				BaseRequest request = null;
				if(!mDataAccesser.isRawMode())
				{
					request = getRequest();
				}
				else
				{
					request = getRequest(iPageNum);
				}
				
				if(null == request)
				{
					LogEx.w(LOG_TAG, " request is null. ");
					return null;
				}
				else
				{
					updateUIParam = new UpdateUIParam(request.getMsgCode(), iRet, "Failed to query all data!");
					updateUIParam.setSessionCode(mstrSessionId);
				}
				
				return updateUIParam;
			}
		}
		
		LogEx.d(LOG_TAG, " iRet = " + iRet);
		
		return null;
	}
	
	/**
	 * Skips pages already loaded. Otherwise addRequestingPages with bRemove true starts the page
	 * now when nothing is in flight, or puts it next in line. With [4, 6, 7] and a cap of 3,
	 * asking for 9 gives [4, 9, 6], and page 9 starts after page 4's response.
	 */
	private UpdateUIParam queryDataByPageNumber(int iPageNumber)
	{
		int iRet = -1;
		
		LogEx.d(LOG_TAG, " iPageNumber = "+iPageNumber);
		
		boolean bNeedQuery = false;
		synchronized (mlistRequestedOKPages)
		{
			//只查询非之前查询成功的页
			if(!mlistRequestedOKPages.contains(iPageNumber))
			{
				bNeedQuery = true;
			}
		}
		
		LogEx.d(LOG_TAG, " not in request ok list,bNeedQuery = "+bNeedQuery);
		
		//如果在正请求列表中，就把它提到前面
		if(bNeedQuery)
		{
			bNeedQuery = addRequestingPages(iPageNumber,true);
		}
		LogEx.d(LOG_TAG, "requesting list, bNeedQuery = "+bNeedQuery);
		
	   if(bNeedQuery)
	{
		iRet = queryDataByAccesser(iPageNumber
				,0);
		if(iRet != 0)
		{
			this.delRequestingPages(iPageNumber);
		}
		
		LogEx.d(LOG_TAG, " iRet = "+iRet);
	}
	   
		//为了不改变queryDataByAccesser的行为，这里不返回消息
		return null;
	}
	
	
	/**
	 * Builds and sends the request for one page under a new session. The session stores the
	 * request so onSessionTimeOut can find its page. Returns 0 when sent, or an error code for a
	 * missing request, an unavailable network or an accesser failure. Only the accesser failure
	 * removes the page from the queue here.
	 */
	private int queryDataByAccesser(int iPageNumber, int iRecordNumPerPage)
	{
		LogEx.d(LOG_TAG, " iPageNumber="+iPageNumber+",iRecordNumPerPage="+iRecordNumPerPage);
		
		//存储当前所在的会话，以便进行超时处理
        mstrSessionId = SessionMgr.getInstance().createSession(this);
        LogEx.d(LOG_TAG, "mstrSessionId="+mstrSessionId+" pageNo."+iPageNumber);
		
        BaseRequest request = null;
        
        if(!mDataAccesser.isRawMode())
        {
        	request = getRequest();
        }
        else
        {
        	request = getRequest(iPageNumber);
        }
		 
		 if(null == request)
		 {
			 LogEx.w(LOG_TAG, " getRequest() is null ");
			 //请求为空
			 return ErrCode.getErrCode(0, 7);
		 }
		 
		 request.setSessionId(mstrSessionId);
		 
		 SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
		 sessionData.m_objUserData = request;
		SessionMgr.getInstance().setSessionData(mstrSessionId, this, sessionData);
		
		 int iRet = checkNetWorkAvaiable(request.getMsgCode());
		 //网络可用性检测
		 if(iRet != 0)
		 {
			 LogEx.d(LOG_TAG, "network not avaiable,iRet="+iRet);
			 return iRet;
		 }
		 else
		 {
			 LogEx.d(LOG_TAG, " network avaiblable,iRet="+iRet);
		 }
		 
		 
		 
		 //第一次当前视图的查询要根据实际情况设置
		if (iPageNumber == 1) {
			// Page 1 fixes the page size for the whole list. An explicit size wins, then a
			// positive size already on the request, otherwise the old value stays.
			if (iRecordNumPerPage > 0) {
				request.setRecordNumPerPage(iRecordNumPerPage);
				m_iRecordNumPerPage = iRecordNumPerPage;
			} else {
				if (request.getRecordNumPerPage() > 0) {
					m_iRecordNumPerPage = request.getRecordNumPerPage();
				}
			}
			
			LogEx.d(LOG_TAG, "m_iRecordNumPerPage:"+m_iRecordNumPerPage);
			
			mDataAccesser.setResposeHeadFields(getResponseHeadFieldList());

		} 
		 
		// Page number and size always go on the request. In non-raw mode they are also added to
		// its parameter map under the configurable keys.
		request.setPageNum(iPageNumber);
		request.setRecordNumPerPage(m_iRecordNumPerPage);
		
		//如果不是原始报文模式，就强行往输出消息中加这些参数
		if(!mDataAccesser.getRawMode())
		{
			request.getRequestParamsMap().put(mstrNumberPerPageKey, String.valueOf(m_iRecordNumPerPage));
			request.getRequestParamsMap().put(mstrPageNumberKey, String.valueOf(iPageNumber));
		}
		
		// A non-positive request timeout starts the session with SessionMgr's default.
		if(request.getTimeoutInterval() <= 0)
		{
			SessionMgr.getInstance().startSession(mstrSessionId);
		}
		else
		{
			SessionMgr.getInstance().startSession(mstrSessionId, request.getTimeoutInterval());
		}
		 
        // Page 1 is a fresh query carrying the field list; later pages go through requery.
        if(iPageNumber > 1)
        {
        	mDataAccesser.setPageNum(iPageNumber);
        	iRet = mDataAccesser.requery(request,iPageNumber);
        }
        else
        {
        	iRet = mDataAccesser.query(request, mlistResultFileds);
        }
        

        //出错了
        if(iRet != 0)
        {
        	LogEx.w(LOG_TAG, "Failed to query data with errorcode="+iRet+",iPageNumber="+iPageNumber);
    		this.delRequestingPages(iPageNumber);
        }
        else
        {
        	//开始加载数据
        	notifyLoadingDataStart();
        }
        return iRet;
	}
	
	/**
	 * Handles one response and returns the update for the UI thread, or null. A response counts
	 * only if its session is valid and its page is still queued. It then leaves the queue, the
	 * next queued page starts, the slot list is sized to the total count, and the page's items are
	 * stored, with their indexes listed in the result. In query-all mode nothing is returned until
	 * the queue is empty.
	 */
	private Object dealDataResponseMsg(Message msg)
	{
		if(null == msg)
		{
			LogEx.w(LOG_TAG, "msg is null!");
			return null;
		}
		
		LogEx.d(LOG_TAG, "msg.what="+msg.what);
		
		if(!(msg.obj instanceof MessageData))
		{
			LogEx.w(LOG_TAG, "msg.obj not instanceof MessageData:"+msg.obj);
			return null;
		}
		
		MessageData msgData =(MessageData) msg.obj;
		
		if(null == msgData)
		{
			LogEx.w(LOG_TAG, "msgData is null!");
			return null;
		}
		
		// Waits for deleteData to finish shifting slots. From here on, every return path sets the
		// flag back first.
		while(!mbRequestMangerReady)
		{
			LogEx.i(LOG_TAG, "wating for mbRequestMangerReady,mbRequestMangerReady = "+mbRequestMangerReady);
		}
		LogEx.i(LOG_TAG, "get mbRequestMangerReady,mbRequestMangerReady = "+mbRequestMangerReady);
		mbRequestMangerReady = false;
		
		
		//没有效的会话
		if(!SessionMgr.getInstance().isSessionValid(msgData.getSessionCode()))
		{
			LogEx.w(LOG_TAG, "Invalid session code="+msgData.getSessionCode());
			mbRequestMangerReady = true;
			return null;
		}
		else
		{
			LogEx.d(LOG_TAG, "session code="+msgData.getSessionCode());
		}
		
		UpdateUIParam updateUIParam = null;
		int iRecvCurPage = 0;
        if(null != msgData.getRequest() && null != msgData.getResponse())
        {
        	//用于提前查询下一页信息，如果是全部查询下一页信息的页面ID
            iRecvCurPage = msgData.getRequest().getPageNum();
            
            LogEx.d(LOG_TAG, "iRecvCurPage="+iRecvCurPage);
            
            //只处理当前会话的返回消息
            //如果不是怕前请求的消息就略过
            boolean bIsCurrentPageValid = delRequestingPages(iRecvCurPage);
            
            LogEx.d(LOG_TAG, "bIsCurrentPageValid="+bIsCurrentPageValid);
            
            // A page missing from the queue was dropped by clear, stopQueryData, a timeout or
            // eviction. Its data is discarded and its session ended.
            if(!bIsCurrentPageValid)
            {
            	//终止Session
        		LogEx.d(LOG_TAG, "msgData.getSessionCode()="+msgData.getSessionCode());
        		SessionMgr.getInstance().finishSession(msgData.getSessionCode());
        		
        		LogEx.w(LOG_TAG, "Invalid page="+msgData.getRequest().getPageNum());
        		
        		mbRequestMangerReady = true;
        		return null;
            }
            else
            {
            	notifyLoadingDataStopped();
            	
            	// Head values merge into the shared map, with later responses overwriting earlier
            	// keys.
            	mmapResponseHeadFieldValues.putAll(msgData.getResponse().getResponseHeadData());
            	
    			//已收到数据，后续加载不再通知界面
    			mbNotifyUIWhenLoadingData = false;
    			
    			LogEx.d(LOG_TAG, "m_bQueryAllData="+m_bQueryAllData);
    			//布置好
    			if(m_bQueryAllData && mlistAllResults.isEmpty())
    			{
    				// In query-all mode an empty list marks the first response, which decides how
    				// many pages follow.
    				updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), msgData.getResponse().getResultCode(), msgData.getResponse().getErrorMsg());
    				updateUIParam.setSessionCode(msgData.getSessionCode());
    				updateUIParam.setPageNum(iRecvCurPage);
    				
    				int iRet = onQueryAllDataFirstStepFinished(msgData, updateUIParam);
    				
    				LogEx.d(LOG_TAG, "iRet="+iRet);
    				
    				if(iRet == 0) //或者正确，就继续布置后面的查询步骤
    				{
    					
    				}
    				else if(iRet == 1)        //出现特殊情况，需要返回消息给应用进行处理
    				{
    					mbRequestMangerReady = true;
    					return updateUIParam;
    				}
    				else if(iRet == 2)  //接结束任务的情况
    				{
    					//终止Session
    	        		SessionMgr.getInstance().finishSession(msgData.getSessionCode());
    	        		LogEx.d(LOG_TAG, "finishSession sesseionid="+msgData.getSessionCode());
    	        		mbRequestMangerReady = true;
    	        		return null;
    				}
    				else if(iRet == 3)  //没办法消息应答失败，不需要通知ＵＩ的
    				{
    					//终止Session
    	        		SessionMgr.getInstance().finishSession(msgData.getSessionCode());
    	        		LogEx.d(LOG_TAG, "finishSession sesseionid="+msgData.getSessionCode());
    	        		mbRequestMangerReady = true;
    	        		return null;
    				}
    				else
    				{
    					LogEx.w(LOG_TAG, "unexpected iRet="+iRet);
    				}
    			}
    			
    			
    			//当前查询成功了，继续查询下一个页
    			int iNextPage = -1;
    			
    			// The queue head is started at once so pages keep loading one after another. In
    			// thread mode it runs on the worker, otherwise here. A synchronous failure in
    			// query-all mode ends the load with an error update.
    			synchronized (mlistRequestingPages) {
    				if(!mlistRequestingPages.isEmpty())
    				{
    					iNextPage = mlistRequestingPages.get(0);
    				}
    			}
    	        
                
    			LogEx.d(LOG_TAG, "iNextPage="+iNextPage);
    			
                if(iNextPage > 0)
                {
                	if(mbIsThreadDoQuery)
                	{
                		startThreadToGetPageData(iNextPage);
                	}
                	else
                	{
                		int iRet = queryDataByAccesser(iNextPage,0);
                		if(iRet != 0)
                		{
                			if(m_bQueryAllData)
                			{
                				updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), iRet, "Failed to query all data!");
                				updateUIParam.setSessionCode(msgData.getSessionCode());
                				mbRequestMangerReady = true;
            					return updateUIParam;
                			}
                			else
                			{
                				delRequestingPages(iNextPage);
                			}
                		}
                	}
                }
				
				//更新结果，出错了
				String strTotalCount = null;
				int iReturnCode = msgData.getResponse().getResultCode();
				
				LogEx.d(LOG_TAG, "iReturnCode="+iReturnCode);
				
				updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), iReturnCode, msgData.getResponse().getErrorMsg());
				updateUIParam.setSessionCode(msgData.getSessionCode());
				updateUIParam.setPageNum(iRecvCurPage);
				
				// Non-raw errors leave the slots alone, except for the literal code 50991021. That
				// code truncates the list from the start of the failing page and redraws if
				// anything was removed; page 3 at 10 per page on 30 slots leaves 20. Raw responses
				// continue below even with an error code, because the parse result sets the final
				// code.
				if(iReturnCode != 0 && !mDataAccesser.isRawMode())
				{
					//刷新页面
					if(50991021 == iReturnCode)
					{
						LogEx.i(LOG_TAG, "iReturnCode = 50991021 ,so refresh data from pageNo."+iRecvCurPage);
						int iBeforeCount = 0;
						int iAfterCount = 0;
						synchronized (mlistAllResults) {

							iBeforeCount = mlistAllResults.size();
							// 删除页数之后的所有元素内容
							int iDeletedIndex = this
									.getPageStartIndexByNum(iRecvCurPage);

							int iSize = mlistAllResults.size();
							for (int i = iDeletedIndex; i < iSize; i++) {
								int iMaxIndex = mlistAllResults.size() - 1;
								if (iMaxIndex < 0) {
									break;
								} else {
									mlistAllResults.remove(iMaxIndex);
								}
							}
							iAfterCount = mlistAllResults.size();

						}

						if (iBeforeCount != iAfterCount) {
							// 更新界面 刷新
							mlistTargetAllResults = mlistAllResults;
							mHandlerUI.post(new Runnable() {
								@Override
								public void run() {
									onDataRefresh();
								}
							});
						}

					}
					else
					{
						LogEx.w(LOG_TAG, "Failed to query data by pagenum="+msgData.getRequest().getPageNum()+" with iReturnCode="+iReturnCode);
					}
				}
				else
				{
					//成功时处理mlistRequestOKPages ,包括原始报文交易
					if(iReturnCode == 0)
					{
						// Only a zero code marks the page as loaded, so a failed page can be asked
						// for again.
						synchronized (mlistRequestedOKPages) {
							mlistRequestedOKPages.add(iRecvCurPage);
						}
						
					}
					else if(!mDataAccesser.isRawMode()) //除了普通报文
					{
						LogEx.w(LOG_TAG, "Failed to query data by pagenum="+msgData.getRequest().getPageNum()+" with iReturnCode="+iReturnCode);
					}
					
					//更新结果
					synchronized (mlistAllResults) {
						// A later page. The slot count is first adjusted to the total it reports,
						// and then its items are stored.
						if(!mlistAllResults.isEmpty())
						{
							
							int iCount = 0;
							ResponseParseResult parseResult = null;
							if(null != msgData.getResponse().getResponseDataList() && msgData.getResponse().getResponseDataList().size() > 0)
							{
								if (!this.mDataAccesser.isRawMode()) {
									strTotalCount = (String) msgData
											.getResponse().getResponseDataList()
											.get(0).get(m_strTotalCountFieldKey);

									// Same count rule as the first response: use the count field
									// when it parses, otherwise the number of items received.
									if (!StringUtil.isEmptyString(strTotalCount)) {
										try {
											iCount = Integer.parseInt(strTotalCount);
										} catch (Exception e) {
											iCount = msgData.getResponse()
													.getResponseDataList().size();
											LogEx.w(LOG_TAG,
													"exception occur where parse int="
															+ strTotalCount);
										}
									} else {
										iCount = msgData.getResponse()
												.getResponseDataList().size();
									}
								}
								else
								{
									LogEx.d(LOG_TAG, "Work in Raw mode");
									if(null != msgData.getResponse().getResponseDataList() && msgData.getResponse().getResponseDataList().size() > 0)
									{
										//外部要经过特殊的解析才能得到所需要的数据
										parseResult = onParseResult(msgData.getResponse().getResponseDataList().get(0));
										if(parseResult == null)
										{
											LogEx.w(LOG_TAG, "Parse result is null!");
											msgData.getResponse().setResultCode(iReturnCode);
											msgData.getResponse().setErrorMsg("Failed to parse result!");
											msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
											
											//通知UI
											updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), iReturnCode, "Failed to parse result!");
											updateUIParam.setSessionCode(msgData.getSessionCode());
											updateUIParam.setPageNum(iRecvCurPage);
											
											mbRequestMangerReady = true;
											return updateUIParam;
										}
										else
										{
											LogEx.d(LOG_TAG, "result.getResultCode()="+parseResult.getResultCode());
											//解析错误
											if(parseResult.getResultCode() != 0)
											{
												LogEx.w(LOG_TAG, "Parse failed with errorcode="+parseResult.getResultCode());
												msgData.getResponse().setResultCode(parseResult.getResultCode());
												msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
												msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
												
												//通知UI
												updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), parseResult.getResultCode(), msgData.getResponse().getErrorMsg());
												updateUIParam.setSessionCode(msgData.getSessionCode());
												updateUIParam.setPageNum(iRecvCurPage);
												
												mbRequestMangerReady = true;
												return updateUIParam;
											}
											else 
											{
												synchronized (mlistRequestedOKPages) {
													mlistRequestedOKPages.add(iRecvCurPage);
												}
												
												iCount = parseResult.getCount();
												LogEx.d(LOG_TAG, "Result list size="+parseResult.getResults().size());
												msgData.getResponse().setResponseDataList(parseResult.getResults());
												msgData.getResponse().setResultCode(parseResult.getResultCode());
												msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
												
												updateUIParam.setErrorCode(parseResult.getResultCode());
												updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
											}
										}	
									}
									else
									{
										LogEx.w(LOG_TAG, "msgData.getResponse.getResponseDataList is null!");
									}
								}
							}
							else
							{
								iCount = 0;
							}
							
							LogEx.d(LOG_TAG, "iCount="+iCount);
							// The slot count follows the newest total. With 23 slots, a total of
							// 20 drops the last 3 slots and a total of 26 adds 3 nulls; any change
							// redraws the list.
							int iCountDiff = Math.abs(iCount - mlistAllResults.size()) ;
							
							
							if(iCount  > mlistAllResults.size())
							{
								
								//补空
								for (int i =iCountDiff; i > 0; i --)
								{
									mlistAllResults.add(null);
								}									
							}
							else if(iCount  < mlistAllResults.size())
							{
								//删除多出的项
								for (int i =iCountDiff; i > 0; i --)
								{
									mlistAllResults.remove(mlistAllResults.size() - 1);
								}									
							}
						
							

							LogEx.d(LOG_TAG, "iCountDiff="+iCountDiff);
								//通知界面刷新
								if(iCountDiff>0)
								{
									//更新界面
									mlistTargetAllResults = mlistAllResults;
									mHandlerUI.post(new Runnable()
									{
										@Override
										public void run() {
										 onDataRefresh();
										}
									});
								}
							
							//更新界面，这一步不会溢出
							BaseRequest baseRequest = msgData.getRequest();
							
							int iPageNumberTemp = baseRequest.getPageNum();
							int iRecordNumPerPage = baseRequest.getRecordNumPerPage();

							// Items go into the slot range of the request's page, clipped to the
							// list size and to the items received. At 10 per page with 23 slots,
							// page 2 fills 10 to 19 and page 3 fills 20 to 22 at most.
							int iStartIndex = (iPageNumberTemp - 1)
									* iRecordNumPerPage;

							int lastIndex = iPageNumberTemp
									* iRecordNumPerPage;
							
							if(lastIndex > mlistAllResults.size())
							{
								lastIndex = mlistAllResults.size();
							}
							
							updateUIParam.setItemPostionsList(new ArrayList<Integer>());
							
							Map<String, Object> mapResultTemp = null;
							
							int iIndex = 0;
							
							int iResponseSize = 0;
							if(null != msgData.getResponse().getResponseDataList())
							{
								iResponseSize = msgData.getResponse().getResponseDataList().size();
							}
							
							LogEx.d(LOG_TAG, "iStartIndex="+iStartIndex+";lastIndex="+lastIndex+";iResponseSize="+iResponseSize);
							for (int i = iStartIndex; i < lastIndex; i++)
							{
								iIndex = i - iStartIndex;
								
								if(iIndex >= iResponseSize)
								{
									break;
								}
								
								mapResultTemp = msgData.getResponse().getResponseDataList().get(iIndex);
								if(null != mapResultTemp)
								{
									// Both hooks see each item before it is stored. A null item
									// leaves its slot empty and out of the position list.
									onUpdateResult(mapResultTemp);
									onUpdateResult(i, mapResultTemp);
									mlistAllResults.set(i, mapResultTemp);
										updateUIParam.getItemPostionsList().add(i);
								}
								else
								{
									LogEx.w(LOG_TAG, "mapResult is null,i="+i);
								}
									
									
							}
							// Called while mlistAllResults is still locked.
							onPageDataReady(iPageNumberTemp);
						}
						else //这里处理初次有返回的时候
						{
							
							// First response of a load, whether in normal or query-all mode. The
							// list is filled with as many nulls as the total, and items are stored
							// from index 0.
							int iCount = 0;
							ResponseParseResult parseResult = null;
							if(null != msgData.getResponse().getResponseDataList() && msgData.getResponse().getResponseDataList().size() > 0)
							{
								if (!this.mDataAccesser.isRawMode()) {
									strTotalCount = (String) msgData
											.getResponse().getResponseDataList()
											.get(0).get(m_strTotalCountFieldKey);

									if (!StringUtil.isEmptyString(strTotalCount)) {
										try {
											iCount = Integer.parseInt(strTotalCount);
										} catch (Exception e) {
											iCount = msgData.getResponse()
													.getResponseDataList().size();
											LogEx.w(LOG_TAG,
													"exception occur where parse int="
															+ strTotalCount);
										}
									} else {
										iCount = msgData.getResponse()
												.getResponseDataList().size();
									}
								}
								else
								{
									LogEx.d(LOG_TAG, "Work in Raw mode");
									if(null != msgData.getResponse().getResponseDataList() && msgData.getResponse().getResponseDataList().size() > 0)
									{
										//外部要经过特殊的解析才能得到所需要的数据
										parseResult = onParseResult(msgData.getResponse().getResponseDataList().get(0));
										if(parseResult == null)
										{
											LogEx.w(LOG_TAG, "Parse result is null!");
											msgData.getResponse().setResultCode(iReturnCode);
											msgData.getResponse().setErrorMsg("Failed to parse result!");
											msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
												

											//通知UI
											updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), iReturnCode, "Failed to parse result!");
											updateUIParam.setSessionCode(msgData.getSessionCode());
											updateUIParam.setPageNum(iRecvCurPage);
											mbRequestMangerReady = true;
											return updateUIParam;
											
										}
										else
										{
											LogEx.d(LOG_TAG, "result.getResultCode()="+parseResult.getResultCode());
											//解析错误
											if(parseResult.getResultCode() != 0)
											{
												LogEx.w(LOG_TAG, "Parse failed with errorcode="+parseResult.getResultCode());
												msgData.getResponse().setResultCode(parseResult.getResultCode());
												msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
												msgData.getResponse().setResponseDataList(new ArrayList<Map<String,Object>>());
												
												//通知UI
												updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), parseResult.getResultCode(), msgData.getResponse().getErrorMsg());
												updateUIParam.setSessionCode(msgData.getSessionCode());
												updateUIParam.setPageNum(iRecvCurPage);
												
												mbRequestMangerReady = true;
												return updateUIParam;
												
											}
											else 
											{
												synchronized (mlistRequestedOKPages) {
													mlistRequestedOKPages.add(iRecvCurPage);
												}
												
												iCount = parseResult.getCount();
												LogEx.d(LOG_TAG, "Result list size="+parseResult.getResults().size());
												msgData.getResponse().setResponseDataList(parseResult.getResults());
												msgData.getResponse().setResultCode(parseResult.getResultCode());
												msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
												
												updateUIParam.setErrorCode(parseResult.getResultCode());
												updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
											}
										}	
									}
									else
									{
										LogEx.w(LOG_TAG, "msgData.getResponse.getResponseDataList is null!");
									}
								}
							}
							else
							{
								iCount = 0;
							}
							
							LogEx.d(LOG_TAG, "iCount="+iCount);
						
							//数据是按页填的，先按总数填充空数据，缺数据时再查询
							for (int i= iCount ; i > 0; i --)
							{
								mlistAllResults.add(null);
							}						
							updateUIParam.setItemPostionsList(new ArrayList<Integer>());
							
							
							Map<String, Object> mapResultTemp = null;
							if(null != msgData.getResponse().getResponseDataList() && !msgData.getResponse().getResponseDataList().isEmpty())
							{
								LogEx.d(LOG_TAG, "updata data,size="+msgData.getResponse().getResponseDataList().size());
								{
									int i = 0;
									for(Map<String, Object> xTemp : msgData.getResponse().getResponseDataList())
									{
										mapResultTemp = xTemp;
										
										//返回数据超过总数时停止填充
										if(null != mapResultTemp)
										{
											if(i < iCount)
											{
												onUpdateResult(mapResultTemp);
												onUpdateResult(i,mapResultTemp);
												mlistAllResults.set(i,mapResultTemp);
												i ++;
											}
											else
											{
												LogEx.w(LOG_TAG, "Response result number("+msgData.getResponse().getResponseDataList().size()+") is larger than totalcount("+iCount+")!");
												break;
											}
										}
									}
								}
							}
							else
							{
								LogEx.d(LOG_TAG, "no response data.");
							}
							
							// The position list stays empty, which dealUIUpdateWhenDataResponse
							// treats as the first page being ready.
							onPageDataReady(1);
						}
					}	
				
					LogEx.d(LOG_TAG, "notify ui,size="+updateUIParam.getItemPostionsList().size());
				
					// In query-all mode the UI is told only once the queue has emptied; until then
					// each response's session ends here and nothing is returned. The final update
					// is sent without positions so that the first-page callback fires.
					if(m_bQueryAllData)
					{
						if(!mlistRequestingPages.isEmpty())
						{
							//终止Session
							LogEx.d(LOG_TAG, "finish sessin for all data query,msgData.getSessionCode()="+msgData.getSessionCode());
							SessionMgr.getInstance().finishSession(msgData.getSessionCode());
							LogEx.d(LOG_TAG, "Still query left pages="+mlistRequestingPages.size());
							mbRequestMangerReady = true;
						
							return null;
						}
						LogEx.d(LOG_TAG, "all data ready notify ui.");
						
						updateUIParam.getItemPostionsList().clear();
						mbRequestMangerReady = true;
						return updateUIParam;
					}
	            } 
            }
        }
        else
        {
        	LogEx.w(LOG_TAG, "getRequest or getResponse is null ");
        	mbRequestMangerReady = true;
        	return null;
        }
        
		// All remaining paths, including a plain later page outside query-all mode, return the
		// update built above.
		mbRequestMangerReady = true;
		
		LogEx.d(LOG_TAG, "session code="+msgData.getSessionCode());
		return updateUIParam;
	}
	
	/**
	 * Runs the tasks queued through ProcessMessageThread. A task returns an update only for a
	 * failure. The update is re-labelled with the task code and sent to mHandlerUI, which uses
	 * that code to pick the failure path.
	 */
	@Override
	public  void processMsg(Message msg)
	{
		if(null == msg)
		{
			LogEx.w(LOG_TAG, "msg is null!");
			return;
		}
		
		int  iMsgCode = msg.what;
		
		LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
		
		UpdateUIParam updateUIParam = null;
		 
		 switch (iMsgCode) {
			case MessageConst.MSG_LOADER_GET_DATA:
				updateUIParam = dealGetDataTask(msg);
				
				break;
			case MessageConst.MSG_LOADER_GET_DATA_BY_PAGE:
				updateUIParam = dealGetDataByPageTask(msg);
				
				break;
			case MessageConst.MSG_LOADER_PREPARE_FIRST_DATA:
				updateUIParam = (UpdateUIParam)dealPrepareFirstDataTask();
				
				break;
				
			case MessageConst.MSG_LOADER_PREPARE_ALL_DATA:
				updateUIParam = (UpdateUIParam)dealPrepareAllDataTask();
				
				break;
			default:
				break;
		}
		
		 if(null != updateUIParam)
		 {
			 LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
			 Message uiMsg = mHandlerUI.obtainMessage();
			 uiMsg.what = iMsgCode;
			 updateUIParam.setMsgCode(iMsgCode);
			 uiMsg.obj = updateUIParam;
			 uiMsg.sendToTarget();
		 }
		 else
		 {
			 LogEx.d(LOG_TAG, "updateUIParam is null");
		 }
	}
	
	
	//在UI线程中处理查询结果并刷新界面
	private Handler mHandlerUI = new Handler()
	{
		 @Override
		 public void handleMessage(Message msg) {
			 // Runs on the thread whose looper the no-argument Handler constructor bound, which is
			 // the thread that built the loader. An update is applied only if its session is still
			 // valid, and the session is finished at once so that a second update for it is
			 // ignored.
			 if(!(msg.obj instanceof UpdateUIParam))
			 {
				 LogEx.w(LOG_TAG, "msg.obj not instanceof UpdateUIParam:"+msg.obj);
				 return;
			 }
			 
			 UpdateUIParam param = (UpdateUIParam)msg.obj;
			 if(null == param)
			 {
				 LogEx.w(LOG_TAG, "param is null.");
				 return;
			 }
			 
			 
			 LogEx.d(LOG_TAG, " session id="+param.getSessionCode());
			 if(!SessionMgr.getInstance().isSessionValid(param.getSessionCode()))
			 {
				 LogEx.w(LOG_TAG, "Invalid session id="+param.getSessionCode());
				 return;
			 }
			 else
			 {
				 LogEx.d(LOG_TAG, "getSessionCode()="+param.getSessionCode());
			 }
			 
			 SessionMgr.getInstance().finishSession(param.getSessionCode());
			 
			 int iMsgCode = param.getMsgCode();
			 
			 LogEx.d(LOG_TAG, "iMsgCode = "+iMsgCode);
			 
			 int iErrorCode = param.getErrorCode(); 
			 
			 LogEx.d(LOG_TAG, "iErrorCode = "+iErrorCode);
			 // Nonzero codes are offered to the network listener before the normal handling.
			 if(iErrorCode != 0)
			 {
				 checkAndShowNetWorkErrorMsg(iErrorCode);
			 }
			 
			 
			
			 // Prepare failures and timeouts take the error path, and a get-data update is
			 // dropped. Anything else, including updates carrying a request's message code, is
			 // treated as a data response.
			 switch (iMsgCode) {
				case MessageConst.MSG_LOADER_GET_DATA: //不在此处理
					
					break;
				case MessageConst.MSG_LOADER_PREPARE_FIRST_DATA:
					dealUIUpdateWhenPrepareDataError(param);
					
					break;
					
				case MessageConst.MSG_LOADER_PREPARE_ALL_DATA:
					dealUIUpdateWhenPrepareDataError(param);
					
					break;
				case MessageConst.MSG_LOADER_TIME_OUT:
					dealUIUpdateWhenPrepareDataError(param);
					
					break;
				default:
					dealUIUpdateWhenDataResponse(param);
					break;
			}

			 super.handleMessage(msg);
		 }
    };
	
	
	/**
	 * Queue rule: index 0 is the page in flight and index 1 the next to start. Returns true only
	 * when the queue was empty, telling the caller to query now. Otherwise a new page goes to
	 * index 1, and a queued page that is not in flight is moved there. With bRemove set and a full
	 * queue, the last entry is dropped first, so [3, 4, 5] at a cap of 3 plus 7 gives [3, 7, 4].
	 */
	private boolean addRequestingPages(int iPageNum, boolean bRemove)
	{
		LogEx.d(LOG_TAG, "iPageNum: "+iPageNum);
		synchronized (mlistRequestingPages) {
			if(!mlistRequestingPages.contains(iPageNum))
			{
				LogEx.d(LOG_TAG, " mlistRequestingPages not contains iPageNum: "+iPageNum);
				
				//当前存储的页已到最大，就要推出一页的待请求
				if(bRemove && mlistRequestingPages.size() >= miMaxConcurrentRequestingPagesNum)
				{
					LogEx.d(LOG_TAG, "Remove old page "+mlistRequestingPages.get(mlistRequestingPages.size() - 1));
					mlistRequestingPages.remove(mlistRequestingPages.size() - 1);
				}
				
				if (!mlistRequestingPages.isEmpty()) {
					mlistRequestingPages.add(1, iPageNum);
					return false;
				} else {
					mlistRequestingPages.add(iPageNum);
					return true;
				}
			}
			else
			{//在请求列表中
                 LogEx.d(LOG_TAG, " mlistRequestingPages contains iPageNumber: "+iPageNum);
				
				if(iPageNum  != mlistRequestingPages.get(0))
				{
					LogEx.d(LOG_TAG, " mlistRequestingPages first one is not page: "+iPageNum);
					for(int i = 1; i < mlistRequestingPages.size(); i ++)
					{
						if(iPageNum == mlistRequestingPages.get(i))
						{
							mlistRequestingPages.remove(i);
							break;
						}
					}
					mlistRequestingPages.add(1, iPageNum);
					return false;
				}
				else
				{//正在被查询
					LogEx.d(LOG_TAG, " mlistRequestingPages first one is  page: "+iPageNum + " ,querying");
				}
			}
		}
		return false;
	}
	
	//不需要全面查，所以当前页只要找到就略过，如果提前退的话要移到
	private  boolean delRequestingPages(int iPageNum)
	{
		boolean bIsCurrentPageValid = false;
		synchronized (mlistRequestingPages) {
			// Integer.valueOf selects remove(Object), so the page value is removed rather than the
			// entry at that index. The result tells whether the page was still queued.
			bIsCurrentPageValid = mlistRequestingPages.remove(Integer.valueOf(iPageNum));
		}
		return bIsCurrentPageValid;
	}
	
	/**
	 * Only the first load after clear is announced, because mbNotifyUIWhenLoadingData turns false
	 * once a response is accepted. The listener receives m_strGUID so it can pair the start with
	 * the stop notice.
	 */
	private void notifyLoadingDataStart()
	{
		if(mbIsDoUIInterfaceInstanceFlag)
		{
			ICommonListDataLoader instaneLoader =  null;
			WeakReference<ICommonListDataLoader> instaneWekLoader = m_instanceICommonListDataLoader;
			CommonListDataLoader loader = this;
			if(null != instaneWekLoader)
			{
				instaneLoader = instaneWekLoader.get();
			}

			if (null != instaneLoader && mbNotifyUIWhenLoadingData) {
				instaneLoader.onStartLoadingData(m_strGUID, loader);
			}
		}	
	}
	
	private void notifyLoadingDataStopped()
	{
		if(mbIsDoUIInterfaceInstanceFlag)
		{
			ICommonListDataLoader instaneLoader =  null;
			WeakReference<ICommonListDataLoader> instaneWekLoader = m_instanceICommonListDataLoader;
			if(null != instaneWekLoader)
			{
				instaneLoader = instaneWekLoader.get();
			}
			
			if(null!= instaneLoader && mbNotifyUIWhenLoadingData)
			{
				instaneLoader.onStopLoadingData(m_strGUID);
			}
		}
	}
	
	private void checkAndShowNetWorkErrorMsg(int iErrorCode)
	{
		// An error is shown only when checks are enabled and the listener classes the code as a
		// network error.
		if(!mbNeedDoNetWorkCheckFlag)
		{
			return;
		}
		
		
		ICommonListDataLoaderNetWorkCheck instaneLoader =  null;
		WeakReference<ICommonListDataLoaderNetWorkCheck> instaneWekLoader = m_instanceICommonListDataLoaderNetWorkCheck;
		if(null != instaneWekLoader)
		{
			instaneLoader = instaneWekLoader.get();
		}
		
		if(null!= instaneLoader 
				&& instaneLoader.onCheckIsNetWorkErrorCode(iErrorCode) )
		{
			LogEx.d(LOG_TAG, " network error,show error msg, iErrorCode="+iErrorCode);
			instaneLoader.onShowNetWorkErrorMsg(iErrorCode);
		}
	}
	
	/**
	 * Returns 0 when no listener is set or the listener reports a network. Otherwise it returns an
	 * error built from the request's message code.
	 */
	private int checkNetWorkAvaiable(int iMsgCode)
	{
		int iErrorCode = 0;
		ICommonListDataLoaderNetWorkCheck instaneLoader =  null;
		WeakReference<ICommonListDataLoaderNetWorkCheck> instaneWekLoader = m_instanceICommonListDataLoaderNetWorkCheck;
		if(null != instaneWekLoader)
		{
			instaneLoader = instaneWekLoader.get();
		}
		
		if(null!= instaneLoader 
				&& !instaneLoader.onCheckIsNetWorkAvailable() )
		{
			//网络未连接
			iErrorCode = ErrCode.getErrCode(iMsgCode, 9);
		}
		
		LogEx.d(LOG_TAG, " network avaiblable."+iErrorCode);
		return iErrorCode;
	}
	
	
	/**
	 * SessionMgr's timeout callback. The request saved by queryDataByAccesser gives the page,
	 * which leaves the queue. A timeout update is then posted straight to
	 * dealUIUpdateWhenPrepareDataError, bypassing handleMessage and its session check, so only
	 * page 1 or query-all timeouts reach onFirstPageDataReady. Returns false when the session or
	 * its data is gone.
	 */
	@Override
	public boolean onSessionTimeOut(String sessionID)
	{
		LogEx.d(LOG_TAG, "sessionid="+sessionID);
		
		if(!SessionMgr.getInstance().isSessionValid(sessionID))
		{
			LogEx.w(LOG_TAG, "check Invalid sessionid="+sessionID);
			return false;
		}
		
		notifyLoadingDataStopped();
		
		SessionMgr.SessionData sessionData = SessionMgr.getInstance().getSessionData(sessionID);
		
		if(null == sessionData)
		{
			LogEx.w(LOG_TAG, "session data is null,Invalid sessionid="+sessionID);
			return false;
		}
		
		BaseRequest request = (BaseRequest) sessionData.m_objUserData;
		
		if(null == request)
		{
			LogEx.w(LOG_TAG, "request is null.");
			return false;
		}
		
		//把正在查询的此页去掉
		delRequestingPages(request.getPageNum());
		
		//3：请求超时错误
		final UpdateUIParam finalparam = new UpdateUIParam(MessageConst.MSG_LOADER_TIME_OUT, ErrCode.getErrCode(request.getMsgCode(), 3), "time out");
		finalparam.setMsgCode(MessageConst.MSG_LOADER_TIME_OUT);
		finalparam.setSessionCode(sessionID);
		finalparam.setPageNum(request.getPageNum());
		
		mHandlerUI.post(new Runnable(){
			 @Override
			 public void run() {
			dealUIUpdateWhenPrepareDataError(finalparam);
			}
		 });
		return true;
	}
	
	
	
	//清理所有的实例
	public static void clearAllLoaderInstance()
	{
		// Clears every live loader and prunes collected ones, dropping the data, holders and
		// sessions of all loaders.
		LogEx.i(LOG_TAG, "clear All Loader Instance");
		if(null != mlistInstance)
		{
			synchronized (mlistInstance) {
				LogEx.i(LOG_TAG, "Instance size is "+mlistInstance.size());
				CommonListDataLoader tempLoader = null;
				for (int i = mlistInstance.size() - 1; i >= 0; i--) {
					if (null != mlistInstance.get(i)) {
						tempLoader = mlistInstance.get(i).get();
					} else {
						mlistInstance.remove(i);
						continue;
					}

					if (null != tempLoader) {
						tempLoader.clear();
					} else {
						mlistInstance.remove(i);
					}
				}
			}
		}	
	}
	
	/**
	 * Response callback registered through setICommonDataAccesser; it wraps dealDataResponseMsg. A
	 * non-null result carries the request's message code, so on mHandlerUI it takes the
	 * data-response path.
	 */
	@Override
	public  Object ProcessRspMsg(Message msg)
	{
		if(null == msg)
		{
			LogEx.w(LOG_TAG, "msg is null");
			return null;
		}
		
		int  iMsgCode = msg.what;
		
		LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
		
		UpdateUIParam updateUIParam = null;
		 
		 updateUIParam = (UpdateUIParam)dealDataResponseMsg(msg);
		 
		 if(null != updateUIParam)
		 {
			 LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
		 }
		 else
		 {
			 LogEx.d(LOG_TAG, "updateUIParam is null");
		 }
		
		 
		return updateUIParam;
		 
	}
	
	/**
	 * Called right before every showView on the same holder, to clear what a recycled holder
	 * showed.
	 */
	public abstract void resetView(CommonViewHolder holder) ;
	/**
	 * mapResult is null while the slot's page is still loading, and the holder is drawn again when
	 * the page arrives.
	 */
	public abstract void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) ;
	
	/**
	 * Called for every non-raw query and when error updates are built. The request must accept
	 * setPageNum and setRecordNumPerPage, and null makes the query fail.
	 */
	public abstract BaseRequest getRequest();
	/**
	 * Raw mode uses this page-specific form instead. Returning null, as here, makes every raw
	 * query fail.
	 */
	public  BaseRequest getRequest(int iPageNum) {
		return null;
	}
	
	/**
	 * Names of response head fields to collect, handed to the accesser when page 1 is queried.
	 * Null here.
	 */
	public List<String> getResponseHeadFieldList()
	{
		return null;
	}
	
	/**
	 * Called on the UI thread when page 1, or in query-all mode the whole list, is ready, fails or
	 * times out. A zero code means success, and getCount is valid when it is called.
	 */
	public abstract void onFirstPageDataReady(int iErrorCode, String strErrorMsg);
	/**
	 * Called on the UI thread whenever the slot count changes, as after a hide, a truncation or a
	 * new total.
	 */
	public void onDataRefresh(){};
	
   /**
    * Raw mode only: turns the first received item into a count, an item list and a result code.
    * Null counts as a parse failure.
    */
   public ResponseParseResult onParseResult(Map<String, Object> mapOriginalItem)
	{
		return null;
	}
	public void onPageDataReady(int iPageNum) {}
	/**
	 * Hook called for each item before it is stored. The overload below also receives its real
	 * index.
	 */
	public void onUpdateResult(Map<String, Object> mapResults) {}
	public void onUpdateResult(int iItemPos, Map<String, Object> mapResults) {}
	
	private void clearRequestingPages(int iPageNum)
	{
		
	}
	
	
	
	/**
	 * Listener for loading start and stop, registered with setICommonListDataLoaderInstance.
	 */
	public static interface ICommonListDataLoader
	{
		public void onStartLoadingData(String strGUID, Object loader);
		public void onStopLoadingData(String strGUID);
	}
	
	/**
	 * Listener that checks the network before a query and classifies and shows error codes.
	 */
	public static interface ICommonListDataLoaderNetWorkCheck
	{
		public boolean onCheckIsNetWorkAvailable();
		public boolean onCheckIsNetWorkErrorCode(int iErrorCode);
		public void onShowNetWorkErrorMsg(int iErrorCode);
	}
}
