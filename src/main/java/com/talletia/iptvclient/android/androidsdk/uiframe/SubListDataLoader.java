/*
 * Loads list data on demand for list rows, either a whole page or one item per request, and caches
 * the result rows under item codes that subclasses derive from a position or from a result row.
 * getData and prepareData queue page numbers in mlistRequestingPages. A query goes out through
 * CommonDataAccesser only when nothing is queued, and the rest are sent one by one as responses
 * arrive, each tied to its own SessionMgr session. dealDataResponseMsg, reached through
 * ProcessRspMsg, checks the session and the page, sends the next queued page, groups the rows by
 * code into mmapResults and returns an UpdateUIParam listing the codes it filled. mHandlerUI takes
 * UpdateUIParam messages, finishes their session and redraws the weakly held view holders through
 * showView; the loader registry and the listener references are static and shared by all
 * instances.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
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

/**
 * 分拆的列表数据加载器，根据需要支持多页查询功能
 */
public abstract class SubListDataLoader
    implements SessionMgr.ISessionTimeOut, ICommonDataProcess, ProcessMessageThread.IProcessMessageThread
{
    // listView显示view
    public abstract void showView(final CommonViewHolder viewHolder,
                                  final List<Map<String, Object>> dataItem);
    /**
     * The Constant TYPE_WORKMODE_PAGE.
     */
    public static final int TYPE_WORKMODE_PAGE = 0;
    
    /**
     * The Constant TYPE_WORKMODE_ITEM.
     */
    public static final int TYPE_WORKMODE_ITEM = 1;
    
    public static final String LOG_TAG = "SubListDataLoader";

    /**
     * The Interface ISubListDataLoader.
     */
    public static interface ISubListDataLoader
    {
        
        /**
         * On start loading data.
         *
         * @param sGuid the s guid
         * @param source the source
         */
        void onStartLoadingData(String sGuid, Object source);
        
        /**
         * On stop loading data.
         *
         * @param sGuid the s guid
         */
        void onStopLoadingData(String sGuid);
    }
    
    /**
     * The Interface ISubListDataLoaderNetWorkCheck.
     */
    public static interface ISubListDataLoaderNetWorkCheck
    {
        
        /**
         * On show network error msg.
         *
         * @param iErrorCode the i error code
         */
        void onShowNetWorkErrorMsg(int iErrorCode);
        
        /**
         * On check is network error code.
         *
         * @param iErrorCode the i error code
         * @return true, if successful
         */
        boolean onCheckIsNetWorkErrorCode(int iErrorCode);
        
        /**
         * On check is network available.
         *
         * @return true, if successful
         */
        boolean onCheckIsNetWorkAvailable();
    }
    
    /**
     * Result rows cached per item code, as given by getCodeByResultMap or
     * getCodeByRequestAndResultMap; one code can own several rows because each response appends to
     * its list, and a code with no entry means nothing has arrived for that item yet.
     */
    private Map<String, List<Map<String, Object>>> mmapResults = new HashMap<String, List<Map<String, Object>>>();
    
    /**
     * Rows currently showing this loader's data, held weakly so a discarded row can be collected;
     * collected entries are pruned in getData, removeViewHolder, releaseExpiredViewHolder and the
     * UI handler.
     */
    private List<WeakReference<CommonViewHolder>> mlistViewHolders = new ArrayList<WeakReference<CommonViewHolder>>();
    
    /**
     * Queue of page numbers to send or awaiting a response; index 0 is normally the page in
     * flight, and dealDataResponseMsg removes the answered page and then sends whatever sits at
     * index 0. In item mode a page number is an item position plus one.
     */
    private List<Integer> mlistRequestingPages = new ArrayList<Integer>();
    
    /**
     * Pages answered with result code 0; dealGetDataTask never fetches these again, and deleteData
     * drops those from the deleted item's page upward so they are fetched anew.
     */
    private List<Integer> mlistRequestedOKPages = new ArrayList<Integer>();
    
    /**
     * Field names handed to every CommonDataAccesser.query call.
     */
    private List<String> mlistResultFileds = null;
    
    private CommonDataAccesser mDataAccesser = null;
    
    /**
     * Page size used by the page-index helpers; setRecordNumPerPage keeps it positive, which the
     * division in getPageNumByPos relies on.
     */
    private int m_iRecordNumPerPage = 10;
    
    /**
     * Only TYPE_WORKMODE_PAGE is ever tested for, so any other value gives the
     * one-item-per-request behaviour.
     */
    private int m_iWorkMode = TYPE_WORKMODE_ITEM;
    
    private boolean mbNeedDoNetWorkCheckFlag = true;
    
    /**
     * Identifier passed to the ISubListDataLoader start and stop callbacks so the listener can
     * tell loaders apart.
     */
    private String m_strGUID = SessionUtil.genSessionID();
    
    /**
     * True until dealDataResponseMsg accepts a response, so the start and stop loading callbacks
     * in queryByPage, dealDataResponseMsg and destroy fire only around the first load; clear sets
     * it back to true.
     */
    private boolean mbNotifyUIWhenLoadingData = true;
    
    /**
     * When false, this loader makes none of the ISubListDataLoader callbacks.
     */
    private boolean mbIsDoUIInterfaceInstanceFlag = true;
    
    /**
     * Session of the latest queryByPage call; each call overwrites it, and stopQueryData and clear
     * finish it so a late response fails the session check.
     */
    private String mstrSessionId = null;
    
    /**
     * Busy flag spun on by deleteData and dealDataResponseMsg: each waits for true, sets it false
     * while editing the caches and page lists, and sets it true again on each of its later return
     * paths.
     */
    private Boolean mbRequestMangerReady = true;

    /**
     * Static and true in the shown code, so getData and dealDataResponseMsg queue their fetches on
     * ProcessMessageThread; when false they call dealGetDataTask or queryByPage directly on the
     * calling thread.
     */
    private static boolean mbIsThreadDoQuery = true;
    
    /**
     * Weak registry of every constructed loader, walked by releaseExpiredData and
     * clearAllLoaderInstance; an entry is removed only when such a walk finds its loader
     * collected.
     */
    private static List<WeakReference<SubListDataLoader>> mlistInstance = new ArrayList<WeakReference<SubListDataLoader>>();
    
    /**
     * Loader flag of the last view holder passed to getData; the UI handler drops any registered
     * holder whose m_sLoaderFlag differs, so holders taken over by another loader stop being
     * refreshed here.
     */
    private String msLoaderFlag = "";
    
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the loader, which must have one; the constructors hand it to CommonDataAccesser
     * and processMsg posts to it.
     */
    private Handler mHandlerUI = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A null obj also fails instanceof and is logged and dropped here.
            if (!(msg.obj instanceof UpdateUIParam))
            {
                LogEx.w(LOG_TAG, "msg.obj not instanceof UpdateUIParam:" + msg.obj);
                return;
            }
            
            UpdateUIParam param = (UpdateUIParam)msg.obj;
            if (param == null)
            {
                LogEx.w(LOG_TAG, "param is null.");
                return;
            }
            
            LogEx.d(LOG_TAG, " session id=" + param.getSessionCode());
            
            // 检查会话是否有效
            if (!(SessionMgr.getInstance().isSessionValid(param.getSessionCode())))
            {
                LogEx.w(LOG_TAG, "Invalid session id=" + param.getSessionCode());
                return;
            }
            
            // dealDataResponseMsg leaves an accepted session open; finishing it here applies each
            // session's result to the UI once, since a second message with the same code fails the
            // check above.
            LogEx.d(LOG_TAG, "Finish session with code=" + param.getSessionCode());
            
            // 结束会话
            SessionMgr.getInstance().finishSession(param.getSessionCode());
            
            LogEx.d(LOG_TAG, "iErrorCode = " + param.getErrorCode());
            
            MessageData msgData = param.getMessageData();
            // A null map asks the subclass for the code the whole request stands for; the base
            // version returns an empty string, so the per-request branch below runs only when a
            // subclass overrides it.
            String strRequestCode = getCodeByRequestAndResultMap(msgData.getRequest(), null);
            LogEx.d(LOG_TAG, "strRequestCode" + strRequestCode);
            
            // Codes filled by this response, collected in dealDataResponseMsg; only holders
            // showing one of them are redrawn.
            List<String> listItemCodes = param.getItemCodesList();
            
            // TO DO！
            // 是否需要检查错误和给用户提示？！
            
            // 更新UI，即获取到结果列表的ViewHolder项！在循环列表中可能多次引用的UI项如有一项更新，则所有项都要更新！
            LogEx.d(LOG_TAG, "mlistViewHolders.size()=" + mlistViewHolders.size());
            synchronized (mlistViewHolders)
            {
                // Walking from the end lets entries be removed by index without skipping the ones
                // not yet visited.
                int i = mlistViewHolders.size() - 1;
                // 循环寻找需要更新的UI项目！
                for (; i >= 0; i--)
                {
                    // 查找到引用的目标UI Holder！
                    CommonViewHolder viewHolder = mlistViewHolders.get(i).get();
                    // Drops collected holders and holders tagged with a loader flag other than the
                    // one getData last recorded.
                    if (viewHolder == null || !msLoaderFlag.equals(viewHolder.m_sLoaderFlag))
                    {
                        LogEx.i(LOG_TAG, "free unreferenced viewholder,i=" + i);
                        mlistViewHolders.remove(i);
                        continue;
                    }
                    
                    // 刷新！检查是否是请求的条目列表中的项目！
                    LogEx.d(LOG_TAG, "viewHolder.m_iPosition=" + viewHolder.m_iPosition);
                    // The holder's position is mapped back to its item code through the subclass,
                    // the same key mmapResults uses.
                    String strItemCode = getCodeByItemPos(viewHolder.m_iPosition);
                    LogEx.d(LOG_TAG, "strItemCode=" + strItemCode);
                    // 在合并返回时，返回结果list里每项内容可对应请求中的一项（资源包）时，返回结果list中每项可调用的回调函数
                    if (!StringUtil.isEmptyString(strRequestCode)
                        && strRequestCode.equals(strItemCode))
                    {
                        onListItemDataLoaded(viewHolder, msgData.getRequest(), msgData.getResponse());
                        LogEx.d(LOG_TAG, "onListItemDataLoaded end");
                    }
                    else if (!(mmapResults.containsKey(strItemCode)))
                    {
                        // For a holder with no cached rows, the request's page is compared with
                        // the holder's page, computed with page-mode arithmetic in both modes;
                        // with 10 per page, position 13 is page 2, so a page-2 response without
                        // rows for that code calls onListItemDataLoaded with a null response.
                        if (msgData.getRequest().getPageNum() == getPageNumByPos(viewHolder.m_iPosition))
                        {
                            onListItemDataLoaded(viewHolder, msgData.getRequest(), null);
                        }
                    }
                    
                    // 更新显示
                    if (listItemCodes != null && !listItemCodes.isEmpty())
                    {
                        LogEx.d(LOG_TAG, "listItemCodes.size() = " + listItemCodes.size());
                        // A holder is redrawn only when its code is among those the response
                        // filled, and showView receives the whole cached list for that code.
                        if (listItemCodes.contains(strItemCode))
                        {
                            LogEx.d(LOG_TAG, "strItemCode = " + strItemCode + "need showview.");
                            // 显示结果
                            List<Map<String, Object>> listResult = mmapResults.get(strItemCode);
                            showView(viewHolder, listResult);
                        }
                        else
                        {
                            LogEx.d(LOG_TAG, "strItemCode = " + strItemCode + "no need showview.");
                        }
                    }
                    else
                    {
                        LogEx.d(LOG_TAG, "listItemCodes is empty ");
                    }
                    
                }
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Instantiates a new common subsection data loader.
     */
    public SubListDataLoader(List<String> listResultFileds)
    {
        // Both constructors configure the accesser the same way: return all results, report back
        // to this loader, and register the loader weakly for the static release and clear helpers.
        mlistResultFileds = listResultFileds;
        mDataAccesser = new CommonDataAccesser(mHandlerUI);
        mDataAccesser.setGetAllResult(true);
        mDataAccesser.setICommonDataAccesser(this);
        addInstance(this);
        
    }
    
    /**
     * Instantiates a new common subsection data loader.
     *
     * @param listResultFileds the result fields
     * @param newAccesserMode the mode of the new accesser
     */
    public SubListDataLoader(List<String> listResultFileds, int newAccesserMode)
    {
        mlistResultFileds = listResultFileds;
        // newAccesserMode goes straight to CommonDataAccesser; everything else matches the
        // one-argument constructor.
        mDataAccesser = new CommonDataAccesser(mHandlerUI, newAccesserMode);
        mDataAccesser.setGetAllResult(true);
        mDataAccesser.setICommonDataAccesser(this);
        addInstance(this);
    }

    /**
     * Sends onStopLoadingData only while mbNotifyUIWhenLoadingData is still true, then destroys
     * the accesser; the session, caches and registry entry are left as they are, and the entry
     * goes once the loader is collected.
     */
    public void destroy()
    {
        LogEx.d(LOG_TAG, "destroy");
        if (mbIsDoUIInterfaceInstanceFlag)
        {
            ISubListDataLoader instanceISubListDataLoader = null;
            if (null != m_instanceISubListDataLoader)
            {
                instanceISubListDataLoader = m_instanceISubListDataLoader.get();
            }

            if (null != instanceISubListDataLoader && mbNotifyUIWhenLoadingData)
            {
                instanceISubListDataLoader.onStopLoadingData(m_strGUID);
            }
        }
        mDataAccesser.destroy();
    }

    /**
     * Adds a weak entry, so registration does not keep the loader alive; the same loader can be
     * added more than once.
     */
    public static void addInstance(SubListDataLoader instance)
    {
        synchronized (mlistInstance)
        {
            mlistInstance.add(new WeakReference<SubListDataLoader>(instance));
        }
    }

    /**
     * Static sweep: for each live loader it prunes the collected view holders, and it removes
     * registry entries whose loader has been collected, walking backwards so removal by index
     * skips nothing.
     */
    public static void releaseExpiredData()
    {
        if (mlistInstance != null)
        {
            synchronized (mlistInstance)
            {
                SubListDataLoader tmpInstance = null;
                for (int i = mlistInstance.size() - 1; i >= 0; i--)
                {
                    WeakReference<SubListDataLoader> refInstance = mlistInstance.get(i);
                    tmpInstance = null;

                    if (null != refInstance)
                    {
                        tmpInstance = refInstance.get();
                    }

                    if (null != tmpInstance)
                    {
                        tmpInstance.releaseExpiredViewHolder();
                    }
                    else
                    {
                        mlistInstance.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Calls clear on every live loader, resetting its caches, queues and session, and prunes
     * collected entries from the registry.
     */
    public static void clearAllLoaderInstance()
    {
        LogEx.i(LOG_TAG, "clear All Loader Instance");
        if (mlistInstance != null)
        {
            synchronized (mlistInstance)
            {
                LogEx.i(LOG_TAG, "Instance size is " + mlistInstance.size());
                SubListDataLoader tmpInstance = null;
                for (int i = mlistInstance.size() - 1; i >= 0; i--)
                {
                    WeakReference<SubListDataLoader> refInstance = mlistInstance.get(i);
                    tmpInstance = null;

                    if (null != refInstance)
                    {
                        tmpInstance = refInstance.get();
                    }

                    if (null != tmpInstance)
                    {
                        tmpInstance.clear();
                    }
                    else
                    {
                        mlistInstance.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Sets the raw mode.
     *
     * @param bIsRawMode the new raw mode
     */
    public void setRawMode(boolean bIsRawMode)
    {
        LogEx.i(LOG_TAG, "bIsRawMode=" + bIsRawMode);
        mDataAccesser.setRawMode(bIsRawMode);
    }
    
    /**
     * Sets the error code key.
     *
     * @param strRespErrorKey the new error code key
     */
    public void setErrorCodeKey(String strRespErrorKey)
    {
        mDataAccesser.setErrorCodeKey(strRespErrorKey);
    }
    
    /**
     * Prunes only entries whose holder has been collected; live holders stay registered whatever
     * their position.
     */
    public void releaseExpiredViewHolder()
    {
        synchronized (mlistViewHolders)
        {
            CommonViewHolder tmpViewHolder = null;
            for (int i = mlistViewHolders.size() - 1; i >= 0; i--)
            {
                WeakReference<CommonViewHolder> refViewHolder = mlistViewHolders.get(i);
                tmpViewHolder = null;

                if (null != refViewHolder)
                {
                    tmpViewHolder = refViewHolder.get();
                }

                if (null == tmpViewHolder)
                {
                    mlistViewHolders.remove(i);
                }
            }
        }
    }

    /**
     * Sets the record num per page.
     *
     * @param iNumIn the new record num per page
     */
    public void setRecordNumPerPage(int iNumIn)
    {
        // A zero or negative size is rejected and the previous value kept, which keeps the divisor
        // in getPageNumByPos positive.
        if (iNumIn > 0)
        {
            m_iRecordNumPerPage = iNumIn;
        }
        else
        {
            LogEx.w(LOG_TAG, "Invalid number=" + iNumIn);
        }
    }
    
    /**
     * Gets the page num by pos.
     *
     * @param iPos the i pos
     * @return the page num by pos
     */
    private int getPageNumByPos(int iPos)
    {
        // iPos / m_iRecordNumPerPage is integer division, so adding 0.5f and rounding gives that
        // quotient plus one, a 1-based page; with 10 per page, position 9 gives 0 + 0.5, rounded
        // to 1, and position 10 gives 1 + 0.5, rounded to 2.
        int iRet = Math.round(iPos / m_iRecordNumPerPage + 0.5f);
        return iRet;
    }
    
    /**
     * Gets the page start index by num.
     *
     * @param iPageNum the i page num
     * @return the page start index by num
     */
    private int getPageStartIndexByNum(int iPageNum)
    {
        // First 0-based index of a 1-based page; with 10 per page, page 2 starts at 10.
        int iRet = (iPageNum - 1) * m_iRecordNumPerPage;
        return iRet;
    }
    
    /**
     * Gets the page end index by num.
     *
     * @param iPageNum the i page num
     * @return the page end index by num
     */
    private int getPageEndIndexByNum(int iPageNum)
    {
        // Last index, inclusive; with 10 per page, page 2 ends at 19, so in page mode getRequest
        // receives 10 and 19.
        int iRet = iPageNum * m_iRecordNumPerPage - 1;
        return iRet;
    }

    /**
     * Sets the work mode.
     * 
     * @param iMode the new work mode
     */
    public void setWorkMode(int iMode)
    {
        // No validation: any value other than TYPE_WORKMODE_PAGE acts as item mode, and changing
        // it between calls changes how already queued page numbers turn into requests.
        m_iWorkMode = iMode;
    }
    
    /**
     * Gets the not null mark key word.
     *
     * @return the not null mark key word
     */
    public String getNotNullMarkKeyWord()
    {
        return mDataAccesser.getNotNullMarkKeyWord();
    }
    
    /**
     * Sets the not null mark key word.
     *
     * @param strKeyWord the new not null mark key word
     */
    public void setNotNullMarkKeyWord(String strKeyWord)
    {
        mDataAccesser.setNotNullMarkKeyWord(strKeyWord);
    }
    
    /**
     * Sets the checks if is do UI interface instance flag.
     *
     * @param bIsDo the new checks if is do UI interface instance flag
     */
    public void setIsDoUIInterfaceInstanceFlag(boolean bIsDo)
    {
        mbIsDoUIInterfaceInstanceFlag = bIsDo;
    }
    
    /**
     * Sets the need do net work check flag.
     *
     * @param bResult the new need do net work check flag
     */
    public void setNeedDoNetWorkCheckFlag(boolean bResult)
    {
        mbNeedDoNetWorkCheckFlag = bResult;
    }
    
    /**
     * Gets the checks if is do UI interface instance flag.
     *
     * @return the checks if is do UI interface instance flag
     */
    public boolean getIsDoUIInterfaceInstanceFlag()
    {
        return mbIsDoUIInterfaceInstanceFlag;
    }
    
    /**
     * Prepare data.
     * 
     * @param iStartIndex the i start index
     * @param iEndIndex the i end index
     * @return the int
     */
    public int prepareData(int iStartIndex, int iEndIndex)
    {
        LogEx.d(LOG_TAG, "iStartIndex=" + iStartIndex + ", iEndIndex=" + iEndIndex);
        
        // A negative start returns an ErrCode value and queues nothing.
        if (iStartIndex < 0)
        {
            LogEx.w(LOG_TAG, "Invalid start index=" + iStartIndex);
            return ErrCode.getErrCode(0, 2);
        }
        
        // With a positive end, every number from iStartIndex up to iEndIndex - 1 is queued as a
        // page number; prepareData(1, 4) queues 1, 2 and 3.
        if (iEndIndex > 0)
        {
            boolean bNeedAdd2Task = false;
            synchronized (mlistRequestingPages)
            {
                // A query is sent now only if nothing was queued before; otherwise the numbers
                // wait behind the page in flight.
                bNeedAdd2Task = mlistRequestingPages.isEmpty();
                for (int i = iStartIndex; i < iEndIndex; i++)
                {
                    mlistRequestingPages.add(i);
                }
            }
            
            if (bNeedAdd2Task)
            {
                // Only the first number is sent; dealDataResponseMsg sends the others one at a
                // time from the head of the queue as responses arrive.
                int iRet = queryByPage(iStartIndex);
                if (0 != iRet)
                {
                    LogEx.w(LOG_TAG, "Failed to query data by page=" + iStartIndex + " with errorcode="
                        + iRet);
                }
                // queryByPage's code, 0 when the query went out.
                return iRet;
            }
        }
        else
        {
            // With an end of zero or less, only iStartIndex itself is queued.
            boolean bNeedAdd2Task = false;
            synchronized (mlistRequestingPages)
            {
                bNeedAdd2Task = mlistRequestingPages.isEmpty();
                mlistRequestingPages.add(iStartIndex);
            }
            
            if (bNeedAdd2Task)
            {
                int iRet = queryByPage(iStartIndex);
                if (0 != iRet)
                {
                    LogEx.w(LOG_TAG, "Failed to query data by page=" + iStartIndex
                        + " with errorcode=" + iRet);
                }
                return iRet;
            }
        }
        
        // Also 0 when the numbers were only queued behind a running query.
        return 0;
    }
    
    /**
     * Posts MessageConst.MSG_LOADER_SUB_GET_ITEM_DATA with the position as a String;
     * processMsg routes it to dealGetDataTask(Message). The queued task holds this loader only
     * weakly.
     */
    private void startThreadToGetItemData(int iItemPos)
    {
        Message mgs = new Message();
        mgs.what = MessageConst.MSG_LOADER_SUB_GET_ITEM_DATA;
        mgs.arg1 = 0;
        
        // The position travels as a String in obj and dealGetDataTask(Message) parses it back; an
        // obj that is not a number is logged and dropped there.
        mgs.obj = Integer.toString(iItemPos);
        
        ProcessMessageThread.ThreadMessageData msgData = new ProcessMessageThread.ThreadMessageData();
        msgData.m_msg = mgs;
        msgData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
        ProcessMessageThread.getInstance().addMessage(msgData);
        LogEx.d(LOG_TAG, "add query task end.");
    }
    
    /**
     * Posts MessageConst.MSG_LOADER_SUB_GET_PAGE_DATA with the page number as a String;
     * processMsg routes it to dealGetPageDataTask.
     */
    private void startThreadToGetPageData(int iPageNum)
    {
        Message mgs = new Message();
        mgs.what = MessageConst.MSG_LOADER_SUB_GET_PAGE_DATA;
        mgs.arg1 = 0;
        
        // Same String encoding as the item task; dealGetPageDataTask parses it and calls
        // queryByPage for that page directly, without consulting the queue.
        mgs.obj = Integer.toString(iPageNum);
        
        ProcessMessageThread.ThreadMessageData msgData = new ProcessMessageThread.ThreadMessageData();
        msgData.m_msg = mgs;
        msgData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
        ProcessMessageThread.getInstance().addMessage(msgData);
        LogEx.d(LOG_TAG, "add query task end.");
    }
    
    /**
     * Gets the data.
     *
     * @param iItemPos the i item pos
     * @param viewHolder the view holder
     * @return the data
     */
    public List<Map<String, Object>> getData(int iItemPos, CommonViewHolder viewHolder)
    {
        LogEx.d(LOG_TAG, "iItemPos=" + iItemPos);
        
        String strCode = getCodeByItemPos(iItemPos);
        LogEx.d(LOG_TAG, "strCode=" + strCode);
        
        // A null list means no rows have arrived yet for this item's code.
        List<Map<String, Object>> listResult = mmapResults.get(strCode);
        
        if (listResult == null)
        {
            LogEx.i(LOG_TAG, "strCode=" + strCode);
            // A missing item starts a fetch without waiting for it: getData returns null now, and
            // the rows come later through the response path and the UI handler.
            if (mbIsThreadDoQuery)
            {
                startThreadToGetItemData(iItemPos);
            }
            else
            {
                dealGetDataTask(iItemPos);
            }
        }
        else
        {
            LogEx.d(LOG_TAG, "strCode=" + strCode + " data is readied");
        }
        
        if (null != viewHolder)
        {
            // 记录当前需要更新的QC UI名称
            viewHolder.m_iPosition = iItemPos;
            // Records this holder's flag as the loader's current one; the UI handler later
            // discards registered holders with a different flag.
            msLoaderFlag = viewHolder.m_sLoaderFlag;

            // The position is set before the scan, so a recycled holder that is already registered
            // is found by equals and keeps its single entry, now with the new position.
            boolean bCatch = true;
            synchronized (mlistViewHolders)
            {
                int iCount = mlistViewHolders.size();
                for (int n = iCount - 1; n >= 0; n--)
                {
                    WeakReference<CommonViewHolder> refViewHolder = mlistViewHolders.get(n);
                    CommonViewHolder tmpViewHolder = null;
                    if (null != refViewHolder)
                    {
                        tmpViewHolder = refViewHolder.get();
                    }

                    if (null == tmpViewHolder)
                    {
                        mlistViewHolders.remove(n);
                        LogEx.d(LOG_TAG, n + " null view holder,remove");
                        continue;
                    }

                    // 检查是否有重复引用，重复引用则不需要加入
                    if (tmpViewHolder.equals(viewHolder))
                    {
                        // Stops at the first match, so entries before it are not pruned on this
                        // pass.
                        bCatch = false;
                        LogEx.d(LOG_TAG, n + " has catch, pos:" + tmpViewHolder.m_iPosition);
                        break;
                    }

                    // 现有列表中存在相同位置的不同位置的Holder，认为需要替换
                    if (tmpViewHolder.m_iPosition == viewHolder.m_iPosition)
                    {
                        // Another holder at the same position is replaced by this one, so each
                        // position keeps one holder to refresh.
                        mlistViewHolders.remove(n);
                        LogEx.d(LOG_TAG, n + " viewholder need refresh." + tmpViewHolder.m_iPosition);
                    }
                }

                if (bCatch)
                {
                    mlistViewHolders.add(new WeakReference<CommonViewHolder>(viewHolder));
                    LogEx.d(LOG_TAG, " viewholder added:" + viewHolder.m_iPosition);
                }
            }
            // 显示结果
            showView(viewHolder, listResult);
        }
        else
        {
            LogEx.d(LOG_TAG, "viewHolder is null,no need showview");
        }
        
        // Null when the fetch has only just started; showView above also gets that null, so
        // subclasses must accept it.
        return listResult;
    }
    
    /**
     * Checks if is data queryed.
     *
     * @param iItemPos the i item pos
     * @return true, if is data queryed
     */
    public boolean isDataQueryed(int iItemPos)
    {
        // Uses the page-mode mapping even in item mode, where dealGetDataTask records pages as
        // position plus one; with 10 per page, positions 0 to 9 all check page 1.
        int iPageNum = getPageNumByPos(iItemPos);
        synchronized (mlistRequestedOKPages)
        {
            if (mlistRequestedOKPages.contains(iPageNum))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    
    /**
     * Removes the view holder.
     *
     * @param viewHolder the view holder
     */
    public void removeViewHolder(CommonViewHolder viewHolder)
    {
        synchronized (mlistViewHolders)
        {
            for (int i = mlistViewHolders.size() - 1; i >= 0; i--)
            {
                WeakReference<CommonViewHolder> refViewHolder = mlistViewHolders.get(i);
                CommonViewHolder tmpViewHolder = null;
                if (null != refViewHolder)
                {
                    tmpViewHolder = refViewHolder.get();
                }
                
                // Removes collected entries, the holder itself and any other holder at its
                // position; viewHolder must be non-null because its m_iPosition is read.
                if (null == tmpViewHolder || tmpViewHolder.equals(viewHolder)
                    || tmpViewHolder.m_iPosition == viewHolder.m_iPosition)
                {
                    mlistViewHolders.remove(i);
                }
            }
        }
    }
    
    /**
     * Query by page.
     *
     * @param iPageNum the i page num
     * @return the int
     */
    private int queryByPage(int iPageNum)
    {
        int iRet = 0;
        
        // 查询时，发起查询动作，并在查询期间先挂起其他查询
        LogEx.d(LOG_TAG, "iPageNum=" + iPageNum);
        LogEx.d(LOG_TAG, "m_iWorkMode=" + m_iWorkMode);

        // Each query gets a new session that replaces mstrSessionId; its response is accepted only
        // while that session is valid.
        this.mstrSessionId = SessionMgr.getInstance().createSession(this);
        
        BaseRequest request = null;
        if (m_iWorkMode == TYPE_WORKMODE_PAGE)
        {
            LogEx.d(LOG_TAG, "TYPE_WORKMODE_PAGE mode ");
            // Page mode asks the subclass for the page's index range; with 10 per page, page 3
            // requests 20 to 29.
            request = getRequest(getPageStartIndexByNum(iPageNum),
                getPageEndIndexByNum(iPageNum));
        }
        else
        {
            // 没有指定是TYPE_WORKMODE_ITEM时，按照列表默认，iPageNum-1当做index
            request = getRequest(iPageNum - 1, -1);
        }
        
        // A subclass returning null gets an ErrCode value back. In item mode the page number is
        // turned back into an index above, so item 4, queued as page 5, is requested as
        // getRequest(4, -1).
        if (null == request)
        {
            LogEx.w(LOG_TAG, "request is null!");
            iRet = ErrCode.getErrCode(0, 2);
            return iRet;
        }
        
        // 设置一次性会话ID，返回结果与会话ID挂钩，且只返回一次，如果会话已不存在，则不返回
        request.setSessionId(this.mstrSessionId);
        
        // 保存当前会话
        SessionMgr.SessionData data = new SessionMgr.SessionData();
        // The request becomes the session's user data and carries the session id, which ties the
        // response back to this session.
        data.m_objUserData = request;
        SessionMgr.getInstance().setSessionData(this.mstrSessionId, this, data);
        
        // 网络检测
        iRet = checkNetWorkAvaiable(request.getMsgCode());
        // When the listener reports the network down, the page comes off the queue so it can be
        // queued again, and the ErrCode value is built from the request's message code.
        if (0 != iRet)
        {
            LogEx.w(LOG_TAG, "network not avaiable,iRet=" + iRet);
            synchronized (mlistRequestingPages)
            {
                // Integer.valueOf selects remove(Object), removing the page by value; a bare int
                // would select remove(int) and remove by index.
                mlistRequestingPages.remove(Integer.valueOf(iPageNum));
            }
            return iRet;
        }
        
        // 启动会话监控，默认和请求设置的超时时间，开启会话监控
        if (request.getTimeoutInterval() <= 0)
        {
            // A zero or negative request timeout uses the one-argument startSession; on expiry
            // onSessionTimeOut finishes the session.
            SessionMgr.getInstance().startSession(mstrSessionId);
        }
        else
        {
            SessionMgr.getInstance().startSession(mstrSessionId, request.getTimeoutInterval());
        }
        
        if (m_iWorkMode == TYPE_WORKMODE_PAGE)
        {
            LogEx.d(LOG_TAG, "m_iRecordNumPerPage=" + m_iRecordNumPerPage);
        }

        // dealDataResponseMsg reads this page number back to take the answered page off
        // mlistRequestingPages, so it must match the queued value; records per page is set to -1
        // in both modes.
        request.setPageNum(iPageNum);
        request.setRecordNumPerPage(-1);
        
        // One accesser is shared by all of this loader's queries, and it is reset before each one.
        mDataAccesser.reset();
        iRet = mDataAccesser.query(request, mlistResultFileds);
        if (0 != iRet)
        {
            LogEx.w(LOG_TAG, "Failed to query data with errorcode=" + iRet + ",iPageNumber="
                + iPageNum);
            // 查询错误，则将当前查询的页从期望查询页中移除
            synchronized (mlistRequestingPages)
            {
                // A failed send takes the page off the queue so it can be requested again.
                mlistRequestingPages.remove(Integer.valueOf(iPageNum));
            }
        }
        else
        {
            // 送查成功
            LogEx.d(LOG_TAG, "iPageNumber=" + iPageNum + " query succ.");

            // 通知正在加载数据
            if (mbIsDoUIInterfaceInstanceFlag)
            {
                // The start callback fires only while mbNotifyUIWhenLoadingData is still true, so
                // only for queries sent before the first accepted response.
                ISubListDataLoader instanceISubListDataLoader = null;
                if (null != m_instanceISubListDataLoader)
                {
                    instanceISubListDataLoader = m_instanceISubListDataLoader.get();
                }

                if (null != instanceISubListDataLoader && mbNotifyUIWhenLoadingData)
                {
                    instanceISubListDataLoader.onStartLoadingData(m_strGUID, this);
                }
            }
        }
        
        return iRet;
    }

    /**
     * Parses the position posted by startThreadToGetItemData; a null message, or a null, empty or
     * non-numeric obj, is logged and yields null.
     */
    private Object dealGetDataTask(Message msg)
    {
        if (null == msg)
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

        if (StringUtil.isEmptyString(strItemPos))
        {
            LogEx.w(LOG_TAG, " strItemPos is empty");
            return null;
        }
        
        int iItemPos = 0;
        try
        {
            iItemPos = Integer.valueOf(strItemPos);
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, " get Integer.valueOf(strItemPos) exception, strItemPos="
                + strItemPos);
            return null;
        }

        // The int overload returns null, so processMsg receives null for item tasks.
        return (UpdateUIParam)dealGetDataTask(iItemPos);
    }
    
    /**
     * Parses the page posted by startThreadToGetPageData and sends it with queryByPage; it returns
     * null on every path, so processMsg posts no UI update for page tasks.
     */
    private Object dealGetPageDataTask(Message msg)
    {
        Object objRet = null;
        if (null == msg)
        {
            LogEx.w(LOG_TAG, " msg is null");
            return objRet;
        }
        
        if(null == msg.obj)
        {
            LogEx.w(LOG_TAG, " msg is null");
            return objRet;
        }
        String strPageNum = (String)msg.obj;
        LogEx.d(LOG_TAG, " strItemPos = " + strPageNum);
        
        if (StringUtil.isEmptyString(strPageNum))
        {
            LogEx.w(LOG_TAG, " strPageNum is empty");
            return objRet;
        }
        
        int iItemPos = 0;
        try
        {
            iItemPos = Integer.valueOf(strPageNum);
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, " get Integer.valueOf(strItemPos) exception, strPageNum="
                + strPageNum);
            return objRet;
        }
        
        // The page is sent directly; it is still at the head of the queue, where
        // dealDataResponseMsg found it, and it stays there until its own response.
        int iRet = queryByPage(iItemPos);
        if (0 != iRet)
        {
            LogEx.w(LOG_TAG, " queryByPage error , iRet=" + iRet);
        }
        
        return objRet;
    }
    /**
     * Deal get data task.
     * 
     * @param iItemPos the i item pos
     * @return the object
     */
    private Object dealGetDataTask(int iItemPos)
    {
        LogEx.d(LOG_TAG, "iItemPos=" + iItemPos);

        LogEx.d(LOG_TAG, "strCode=" + getCodeByItemPos(iItemPos));
        
        int iPageNum = 0;
        // Page mode maps the position to its 1-based page, so with 10 per page position 23 is page
        // 3; item mode uses position plus one, so each item is its own page.
        if (m_iWorkMode == TYPE_WORKMODE_PAGE)
        {
            // 如不使用服务器端分页，则使用本地分页
            iPageNum = getPageNumByPos(iItemPos);
        }
        else
        {
            // 不填充或标识为TYPE_WORKMODE_ITEM时，按索引+1看解
            iPageNum = iItemPos + 1;
        }
        
        LogEx.d(LOG_TAG, "iPageNumber=" + iPageNum);
        
        boolean bNeedQuery = false;
        synchronized (mlistRequestedOKPages)
        {
            // Pages already answered with result code 0 are skipped until deleteData or clear
            // drops them.
            if (!(mlistRequestedOKPages.contains(iPageNum)))
            {
                bNeedQuery = true;
            }
            else
            {
                LogEx.i(LOG_TAG, "mlistRequestedOKPages contains iPageNumber=" + iPageNum);
            }
        }
        
        LogEx.d(LOG_TAG, "bNeedQuery=" + bNeedQuery);
        if (bNeedQuery)
        {
            synchronized (mlistRequestingPages)
            {
                if (!(mlistRequestingPages.contains(iPageNum)))
                {
                    // With nothing queued, the page goes to the head and is sent below.
                    if (mlistRequestingPages.isEmpty())
                    {
                        mlistRequestingPages.add(0, iPageNum);
                        LogEx.d(LOG_TAG, "iPageNumber " + iPageNum + " add to requesting list.");
                    }
                    else
                    {
                        // Otherwise it goes in at index 1, right behind the page in flight, so it
                        // is sent next, ahead of pages queued by prepareData; with [3, 4, 5] and
                        // page 3 in flight, asking for page 7 gives [3, 7, 4, 5], and 7 is sent
                        // once 3 is answered.
                        mlistRequestingPages.add(1, iPageNum);
                        LogEx.d(LOG_TAG, " other page is requesting," + iPageNum + " need waiting.");
                        
                        bNeedQuery = false;
                    }
                }
                else
                {
                    // A page that is already queued is not added twice; its rows will arrive with
                    // that page's response.
                    LogEx.d(LOG_TAG, "iPageNumber " + iPageNum + " is in requesting list.");
                    bNeedQuery = false;
                }
            }
        }
        
        if (bNeedQuery)
        {
            queryByPage(iPageNum);
        }
        
        // Null on every path.
        return null;
    }

    /**
     * 获取到结果列表的ViewHolder项，listResult列表的某项是请求条目名称,信息中待获取的数据即该项子项的内容。
     *
     * @param objViewHolder ListView项的ViewHolder
     * @param request 请求
     * @param response 响应
     */
	public void onListItemDataLoaded(CommonViewHolder objViewHolder, BaseRequest request, BaseResponse response)
	{}
    
    /**
     * On parse result.
     * 
     * @param map the map
     * @return the response parse result
     */
    public ResponseParseResult onParseResult(Map<String, Object> map)
    {
        // Used only in raw mode to turn the first response row into the rows to cache; this
        // default null leaves dealDataResponseMsg with an empty row list, so raw mode needs an
        // override.
        return null;
    }
    
    /**
     * Called for each cached row in dealDataResponseMsg while mmapResults is locked; empty by
     * default.
     */
    public void onUpdateResultItem(Map<String, Object> map)
    {}
    
    /**
     * 抽象接口方法。用于解析结果列表的某项，获取该项的条目名称。
     *
     * @param map 结果列表中的项
     * @return 条目名称。所有子项属于属于该项。
     */
    public abstract String getCodeByResultMap(Map<String, Object> map);
    
    /**
     * Fallback code lookup: called with a row when getCodeByResultMap gives an empty code, and by
     * the UI handler with a null map for the whole request; with this empty default, rows without
     * a code are skipped.
     */
    public String getCodeByRequestAndResultMap(BaseRequest request, Map<String, Object> map)
    {
        return "";
    }
    
    /**
     * 抽象接口方法。用于解析结果列表的某一向，获取该项的条目名称。
     *
     * @param iItemPos 项索引
     * @return 条目名称。所有子项属于属于该项。
     */
    public abstract String getCodeByItemPos(int iItemPos);
    
    /**
     * 抽象接口方法。获取List类型的请求体。
     *
     * @param iStartIndex 请求起始序号，0~。
     * @param iEndIndex 请求结束序号，-1返回不限。
     * @return 若继承于BaseRequest，则继承的请求体，否则为空。
     */
    public abstract BaseRequest getRequest(int iStartIndex, int iEndIndex);

    /**
     * Called with the request's page number after a non-empty response's rows are cached, still
     * inside the mmapResults lock; empty by default.
     */
    public void onPageDataReady(int iPageIndex)
    {

    }
    
    
    /**
     * 按结果列表（resultList），更新子类已保存结果集合resultMap（键非必须，推荐为检索关键字，如代理包编号），即本地单项数据
     * 提供子项事务批量处理的能力。
     *
     * @param list 结果列表
     */
    public abstract void onUpdateResult(List<Map<String, Object>> list);
    
    /**
     * Process msg.
     *
     * @param msg the msg
     */
    @Override
    public void processMsg(Message msg)
    {
        if (msg == null)
        {
            LogEx.w(LOG_TAG, "msg is null!");
            return;
        }
        
        // Callback for messages queued through ProcessMessageThread.addMessage: the two loader
        // codes go to their parsers, any other code is logged, and a non-null result would be
        // posted to mHandlerUI.
        int iMsgCode = msg.what;
        LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
        
        UpdateUIParam updateParam = null;
        if (iMsgCode == MessageConst.MSG_LOADER_SUB_GET_ITEM_DATA)
        {
            updateParam = (UpdateUIParam)dealGetDataTask(msg);
        }
        else if (iMsgCode == MessageConst.MSG_LOADER_SUB_GET_PAGE_DATA)
        {
            updateParam = (UpdateUIParam)dealGetPageDataTask(msg);
        }
        else
        {
            LogEx.w(LOG_TAG, "invalid iMsgCode=" + iMsgCode);
        }
        
        if (updateParam != null)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
            // 更新界面消息
            Message mgsUpdateUI = mHandlerUI.obtainMessage();
            // The UI message carries the task's message code both in what and in the parameter.
            mgsUpdateUI.what = iMsgCode;
            
            // 设置更新界面需要的数据
            updateParam.setMsgCode(iMsgCode);
            mgsUpdateUI.obj = updateParam;
            mgsUpdateUI.sendToTarget();
        }
        else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null");
        }
        
    }
    
    /**
     * 终止前的异步请求。 退出Activity时调用该方法，停止当前的数据请求，会话的认证等，并进行垃圾回收。
     */
    public void stopQueryData()
    {
        LogEx.i(LOG_TAG, "stopQueryData");
        // A finished session makes a late response fail the session check in dealDataResponseMsg,
        // and the empty queue makes it fail the page check as well; cached rows and answered pages
        // are kept.
        SessionMgr.getInstance().finishSession(mstrSessionId);
        mstrSessionId = null;
        synchronized (mlistRequestingPages)
        {
            mlistRequestingPages.clear();
        }
    }
    
    /**
     * 删除子项。 删除请求子项、请求结果中数据。
     *
     * @param iItemPos 项索引
     */
    public void deleteData(int iItemPos)
    {
        LogEx.i(LOG_TAG, "deleteData at pos = " + iItemPos);

        // Spins without sleeping until dealDataResponseMsg releases the flag, then claims it for
        // the edits below.
        while (!mbRequestMangerReady)
        {
            LogEx.i(LOG_TAG, "wating for mbRequestMangerReady,mbRequestMangerReady = "
                + mbRequestMangerReady);
        }
        LogEx.i(LOG_TAG, "get mbRequestMangerReady,mbRequestMangerReady = " + mbRequestMangerReady);

        mbRequestMangerReady = false;
        
        String strCode = getCodeByItemPos(iItemPos);
        if (!StringUtil.isEmptyString(strCode))
        {
            synchronized (mmapResults)
            {
                mmapResults.remove(strCode);
                // Rows from the start of the deleted item's page onward are dropped too; with 10
                // per page, deleting item 13 gives page 2 and start index 10, and with 25 codes
                // left in the map, the codes for positions 10 through 25 are removed.
                int iItemPosByPage = getPageNumByPos(iItemPos);
                int iPageNumTmp = getPageStartIndexByNum(iItemPosByPage);
                int iSize = mmapResults.size();
                while (iPageNumTmp <= iSize)
                {
                    strCode = getCodeByItemPos(iPageNumTmp);
                    mmapResults.remove(strCode);
                    iPageNumTmp++;
                }
            }
        }
        // Stops any query in flight and empties the queue before the answered pages are trimmed.
        stopQueryData();
        int iPageNum = getPageNumByPos(iItemPos);
        synchronized (mlistRequestedOKPages)
        {
            LogEx.d(LOG_TAG, "mlistRequestedOKPages.size(): " + mlistRequestedOKPages.size());
            // Drops answered pages from the deleted item's page upward, using the page-mode
            // mapping, so those pages are fetched again the next time their rows are asked for.
            for (int i = mlistRequestedOKPages.size() - 1; i >= 0; i--)
            {
                Integer iValueInteger = mlistRequestedOKPages.get(i);
                if (iValueInteger == null || iValueInteger >= iPageNum)
                {
                    mlistRequestedOKPages.remove(i);
                    LogEx.i(LOG_TAG, "remove ok page iValueInteger= " + iValueInteger);
                }
            }
        }
        
        mbRequestMangerReady = true;
        return;
    }

    /**
     * 更新子项。 更新请求子项、请求结果中数据。
     * 
     * @param iItemPos 项索引
     * @param map 该项的新数据
     */
    public void updateData(int iItemPos, Map<String, Object> map)
    {
        String strCode = getCodeByItemPos(iItemPos);
        updateData(strCode, map);
    }
    
    public void updateData(String strCode, Map<String, Object> map)
    {
        // An empty code is ignored. An existing list has only its first row replaced, or gets the
        // map added when it is empty, and its other rows stay; a code with no entry gets a new
        // one-row list.
        if (!StringUtil.isEmptyString(strCode))
        {
            synchronized (mmapResults)
            {
                List<Map<String, Object>> listResult = mmapResults.get(strCode);
                if (listResult != null)
                {
                    if (!listResult.isEmpty())
                    {
                        listResult.set(0, map);
                    }
                    else
                    {
                        listResult.add(map);
                    }
                }
                else
                {
                    listResult = new ArrayList<Map<String, Object>>();
                    listResult.add(map);
                    mmapResults.put(strCode, listResult);
                }
            }
        }
    }
    
    /**
     * 删除本地数据。 清空URL请求数据、条目结果数据等，使对象实例恢复初始可用状态。注意，请求回调需要在恢复前使用。
     */
    public void clear()
    {
        // Sends onStopLoadingData whenever the flag and a live listener allow, without the
        // mbNotifyUIWhenLoadingData check used elsewhere.
        if (mbIsDoUIInterfaceInstanceFlag)
        {
            ISubListDataLoader instanceISubListDataLoader = null;
            if (null != m_instanceISubListDataLoader)
            {
                instanceISubListDataLoader = m_instanceISubListDataLoader.get();
            }

            if (null != instanceISubListDataLoader)
            {
                instanceISubListDataLoader.onStopLoadingData(m_strGUID);
            }
        }

        // Finishing the session drops any response still on its way.
        if (null != mstrSessionId)
        {
            SessionMgr.getInstance().finishSession(mstrSessionId);
            mstrSessionId = null;
        }

        // Set back so the next load again reports start and stop to the listener.
        mbNotifyUIWhenLoadingData = true;

        mDataAccesser.reset();
        
        // Each collection is emptied under its own lock, after which every item is fetched again
        // on its next getData.
        synchronized (mlistRequestedOKPages)
        {
            mlistRequestedOKPages.clear();
        }
        
        synchronized (mlistRequestingPages)
        {
            mlistRequestingPages.clear();
        }
        
        synchronized (mmapResults)
        {
            mmapResults.clear();
        }
        
        synchronized (mlistViewHolders)
        {
            mlistViewHolders.clear();
        }
        
        mDataAccesser.reset();
    }
    
    /**
     * 检测并显示网络错误的接口，出现错误时，调用抽象方法显示错误结果。
     * 
     * @param iErrorCode 错误码
     */
    private void checkAndShowNetWorkErrorMsg(int iErrorCode)
    {
        if (!mbNeedDoNetWorkCheckFlag)
        {
            return;
        }

        ISubListDataLoaderNetWorkCheck instance = null;
        if (null != m_instanceISubListDataLoaderNetWorkCheck)
        {
            instance = m_instanceISubListDataLoaderNetWorkCheck.get();
        }

        if (null != instance)
        {
            if (instance.onCheckIsNetWorkErrorCode(iErrorCode))
            {
                LogEx.d(LOG_TAG, " network error,show error msg, iErrorCode=" + iErrorCode);
                instance.onShowNetWorkErrorMsg(iErrorCode);
            }
        }
    }
    
    /**
     * Returns 0 when no network-check listener is set, when it has been collected, or when it
     * reports the network available; otherwise an ErrCode value built from the message code.
     */
    private int checkNetWorkAvaiable(int iMsgCode)
    {
        int iRet = 0;

        ISubListDataLoaderNetWorkCheck instance = null;
        if (null != m_instanceISubListDataLoaderNetWorkCheck)
        {
            instance = m_instanceISubListDataLoaderNetWorkCheck.get();
        }

        if (null != instance)
        {
            boolean bRet = true;
            bRet = instance.onCheckIsNetWorkAvailable();
            if (!bRet)
            {
                iRet = ErrCode.getErrCode(iMsgCode, 9);
                return iRet;
            }
        }

        return iRet;
    }

    /**
     * Static and weak: one listener serves every loader, and once it is collected its callbacks
     * are skipped without notice.
     */
    private static WeakReference<ISubListDataLoader> m_instanceISubListDataLoader = null;

    /**
     * Replaces the listener for all loaders; a null argument yields a reference whose get returns
     * null, which the callers treat as no listener.
     */
    public static void setISubListDataLoaderInstance(ISubListDataLoader instance)
    {
        m_instanceISubListDataLoader = new WeakReference<ISubListDataLoader>(instance);
    }
    /**
     * Same static, weak pattern for the network-check listener used by checkNetWorkAvaiable.
     */
    private static WeakReference<ISubListDataLoaderNetWorkCheck> m_instanceISubListDataLoaderNetWorkCheck = null;

    public static void setISubListDataLoaderNetWorkCheckInstance(ISubListDataLoaderNetWorkCheck instance)
    {
        m_instanceISubListDataLoaderNetWorkCheck = new WeakReference<ISubListDataLoaderNetWorkCheck>(
            instance);
    }
    
    @Override
    public boolean onSessionTimeOut(String sSessionCode)
    {
        // Finishes only the timed-out session, so a response that arrives later fails the session
        // check; returns true.
        LogEx.d(LOG_TAG, "sessionid=" + sSessionCode);
        
        // 结束会话
        SessionMgr.getInstance().finishSession(sSessionCode);
        
        return true;
    }

    @Override
    public Object ProcessRspMsg(Message msg)
    {
        if (msg == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }
        
        int iMsgCode = msg.what;
        LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
        
        // All response handling is in dealDataResponseMsg; its UpdateUIParam, or null when the
        // response was dropped, is returned unchanged.
        UpdateUIParam updateParam = (UpdateUIParam)dealDataResponseMsg(msg);
        
        if (updateParam != null)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
        }
        else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null");
        }
        
        return updateParam;
    }
    
    /**
     * Deal data response msg.
     *
     * @param msg the msg
     * @return the object
     */
    public Object dealDataResponseMsg(Message msg)
    {
        LogEx.d(LOG_TAG, "msg.what=" + msg.what);
        
        if (!(msg.obj instanceof MessageData))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof MessageData:" + msg.obj);
            return null;
        }
        MessageData msgData = (MessageData)msg.obj;
        if (msgData == null)
        {
            LogEx.w(LOG_TAG, "msgData is null!");
            return null;
        }
        
        // Waits while deleteData holds the flag, then holds it until each return below.
        while (!mbRequestMangerReady)
        {
            LogEx.i(LOG_TAG, "wating for mbRequestMangerReady,mbRequestMangerReady = "
                + mbRequestMangerReady);
        }
        LogEx.i(LOG_TAG, "get mbRequestMangerReady,mbRequestMangerReady = " + mbRequestMangerReady);
        mbRequestMangerReady = false;
        
        // 检查会话是否有效，仅仅处理响应与请求匹配的情况
        LogEx.d(LOG_TAG, "SessionID=" + msgData.getSessionCode());
        // Responses for a finished or unknown session are dropped; an accepted session stays open
        // here and is finished by the UI handler.
        if (!(SessionMgr.getInstance().isSessionValid(msgData.getSessionCode())))
        {
            LogEx.w(LOG_TAG, " invalid SessionID=" + msgData.getSessionCode());
            mbRequestMangerReady = true;
            return null;
        }
        
        int iRecvCurPage = msgData.getRequest().getPageNum();
        LogEx.d(LOG_TAG, "iRecvCurPage=" + iRecvCurPage);
        
        // 堆栈出队，判断当前包是否有效
        boolean bIsCurrentPageValid = false;
        synchronized (mlistRequestingPages)
        {
            // The (Integer) cast selects List.remove(Object), which removes the page by value and
            // reports whether it was queued; a page cleared by stopQueryData or clear is therefore
            // rejected.
            bIsCurrentPageValid = mlistRequestingPages.remove((Integer)iRecvCurPage);
        }
        
        LogEx.d(LOG_TAG, "bIsCurrentPageValid=" + bIsCurrentPageValid);
        
        if (!bIsCurrentPageValid)
        {
            // 结束会话
            SessionMgr.getInstance().finishSession(msgData.getSessionCode());
            LogEx.w(LOG_TAG, "Invalid page=" + msgData.getRequest().getPageNum() + ",return");
            mbRequestMangerReady = true;
            return null;
        }

        // 停止正在加载数据
        if (mbIsDoUIInterfaceInstanceFlag)
        {
            // Stop is reported for the first accepted response only, since
            // mbNotifyUIWhenLoadingData is cleared right after.
            ISubListDataLoader instanceISubListDataLoader = null;
            if (null != m_instanceISubListDataLoader)
            {
                instanceISubListDataLoader = m_instanceISubListDataLoader.get();
            }

            if (null != instanceISubListDataLoader && mbNotifyUIWhenLoadingData)
            {
                instanceISubListDataLoader.onStopLoadingData(m_strGUID);
            }
        }

        // 标记已通知
        mbNotifyUIWhenLoadingData = false;
        
        // 当前页查询完成后，根据当前待查堆栈，开始查询各个页
        int iNextPage = -1;
        synchronized (mlistRequestingPages)
        {
            if (!(mlistRequestingPages.isEmpty()))
            {
                // With the answered page removed, the head of the queue is the next page to send;
                // it stays queued until its own response.
                iNextPage = mlistRequestingPages.get(0);
            }
        }
        
        LogEx.d(LOG_TAG, "iNextPage=" + iNextPage);
        // Only a positive page number is sent from here, and the next query is queued or sent
        // before this response's rows are cached.
        if (iNextPage > 0)
        {
            if (mbIsThreadDoQuery)
            {
                startThreadToGetPageData(iNextPage);
            }
            else
            {
                queryByPage(iNextPage);
            }
        }

        // 通知更新数据
        // 创建更新UI的参数
        UpdateUIParam updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(),
            msgData.getResponse().getResultCode(), msgData.getResponse().getErrorMsg());
        
        // Filled below with each distinct code this response produces; the UI handler redraws only
        // holders showing those codes.
        List<String> listItemCodes = new ArrayList<String>();
        updateUIParam.setItemCodesList(listItemCodes);
        updateUIParam.setMessageData(msgData);
        updateUIParam.setSessionCode(msgData.getSessionCode());
        
        // A failed result is returned without marking the page answered, so a later getData can
        // request it again.
        if (0 != msgData.getResponse().getResultCode())
        {
            // 查询错误
            LogEx.w(LOG_TAG, " not succ,ResultCode=" + msgData.getResponse().getResultCode());

            mbRequestMangerReady = true;
            return updateUIParam;
        }
        
        synchronized (mlistRequestedOKPages)
        {
            // The page counts as answered before raw parsing, so a raw-mode parse failure still
            // leaves it marked as fetched.
            mlistRequestedOKPages.add(iRecvCurPage);
            LogEx.i(LOG_TAG, "add page no." + iRecvCurPage + " to mlistRequestedOKPages,");
        }
        
        if (mDataAccesser.isRawMode())
        {
            LogEx.d(LOG_TAG, "Work in raw mode.");
            
            if (msgData.getResponse().getResponseDataList() != null
                && msgData.getResponse().getResponseDataList().size() > 0)
            {
                // Raw mode hands only the first response row to onParseResult and swaps in the
                // rows it returns; a non-zero parse result leaves an empty row list, so nothing is
                // cached.
                ResponseParseResult result = onParseResult(msgData.getResponse()
                    .getResponseDataList().get(0));
                
                if (result != null)
                {
                    if (result.getResultCode() != 0)
                    {
                        LogEx.w(LOG_TAG, "Parse failed with errorcode=" + result.getResultCode());
                        
                        // 加入错误码、错误描述
                        
                        msgData.getResponse().setResultCode(result.getResultCode());
                        msgData.getResponse().setErrorMsg(result.getErrorMsg());
                        msgData.getResponse().setResponseDataList(new ArrayList<Map<String, Object>>());
                        updateUIParam.setErrorCode(result.getResultCode());
                        updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
                    }
                    else
                    {
                        LogEx.d(LOG_TAG, "Result list size=" + result.getResults().size());
                        
                        // 加入错误码、错误描述
                        
                        msgData.getResponse().setResponseDataList(result.getResults());
                        msgData.getResponse().setResultCode(result.getResultCode());
                        msgData.getResponse().setErrorMsg(result.getErrorMsg());
                        updateUIParam.setErrorCode(result.getResultCode());
                        updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
                    }
                    
                }
                else
                {
                    LogEx.w(LOG_TAG, "Parse result is null!");
                    
                    // 加入错误码、错误描述
                    
                    msgData.getResponse().setResponseDataList(new ArrayList<Map<String, Object>>());
                    
                    // With a null parse result the response keeps its own result code, which was 0
                    // to get this far.
                    updateUIParam.setErrorCode(msgData.getResponse().getResultCode());
                    updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
                }
            }
            else
            {
                LogEx.w(LOG_TAG, "msgData.getResponse.getResponseDataList is null!");
            }
        }
        
        int iIndex = 0;
        int iPageNum = 0;
        synchronized (mmapResults)
        {
            // An empty row list caches nothing and skips onPageDataReady.
            if (msgData.getResponse() == null
                || msgData.getResponse().getResponseDataList() == null
                || msgData.getResponse().getResponseDataList().isEmpty())
            {
                LogEx.w(LOG_TAG, "getResponseDataList is null!");
            }
            else
            {
                LogEx.w(LOG_TAG, "getResponseDataList.size() ="
                    + msgData.getResponse().getResponseDataList().size());
                iPageNum = msgData.getRequest().getPageNum();
                for (Map<String, Object> dataItem : msgData.getResponse().getResponseDataList())
                {
                    iIndex++;
                    // Rows are keyed by getCodeByResultMap, falling back to
                    // getCodeByRequestAndResultMap; a row with no code from either is skipped.
                    String strDataCode = getCodeByResultMap(dataItem);
                    if (StringUtil.isEmptyString(strDataCode))
                    {
                        strDataCode = getCodeByRequestAndResultMap(msgData.getRequest(), dataItem);
                        if (StringUtil.isEmptyString(strDataCode))
                        {
                            LogEx.w(LOG_TAG, iIndex + ": strDataCode is null,continue");
                            continue;
                        }
                    }
                    
                    LogEx.d(LOG_TAG, iIndex + ": strDataCode " + strDataCode);
                    List<Map<String, Object>> listDataTmp = mmapResults.get(strDataCode);
                    if (listDataTmp == null)
                    {
                        listDataTmp = new ArrayList<Map<String, Object>>();
                        mmapResults.put(strDataCode, listDataTmp);
                    }
                    // Rows are appended, so a code found in several rows or responses collects all
                    // of them; for codes A, B, A the map gets A with two rows and B with one, and
                    // listItemCodes becomes [A, B].
                    listDataTmp.add(dataItem);
                    
                    onUpdateResultItem(dataItem);

                    if (!(listItemCodes.contains(strDataCode)))
                    {
                        listItemCodes.add(strDataCode);
                        LogEx.d(LOG_TAG, iIndex + ": strDataCode = " + strDataCode
                            + "add to listItemCodes ");
                    }
                }
                onPageDataReady(iPageNum);
            }
            
            // 更新数据
            if (!listItemCodes.isEmpty())
            {
                // onUpdateResult runs once per distinct code with that code's whole cached list,
                // not only the rows from this response.
                for (String strCode : listItemCodes)
                {
                    onUpdateResult(mmapResults.get(strCode));
                }
            }
            else
            {
                LogEx.w(LOG_TAG, "listItemCodes is null!");
            }
            
        }

        mbRequestMangerReady = true;
        // The flag is released before returning; ProcessRspMsg passes this parameter on unchanged.
        return updateUIParam;
    }
}
