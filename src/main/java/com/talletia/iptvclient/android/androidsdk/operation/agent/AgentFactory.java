package com.talletia.iptvclient.android.androidsdk.operation.agent;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.agent.impl.CBTAgent;

/**
 * AgentFactory 获取Agnent工厂
 * 
 */
public class AgentFactory
{
    /**
     * 日志Tag
     */
    public static final String LOG_TAG = "AgentFactory";
    
    /**
     * CBTAgent的类型标识
     */
    public static final int AGENTTYPE_CBT = 1;
    
    /**
     * 根据选定不同的Agent来返回不同的Agent
     * 
     * @param iAgentType AGENTTYPE_XXX
     * @param context  ApplicationContext
     * @return Agent Agent Instance
     * @see #AGENTTYPE_CBT
     */
    public static IAgent createAgent(int iAgentType,Context context)
    {
        // 先判断iAgentType是否支持
        if (iAgentType != AGENTTYPE_CBT)
        {
            // Only AGENTTYPE_CBT is accepted. Any other value returns null, so callers must
            // null-check the result.
            LogEx.w(LOG_TAG, "Agent type[" + iAgentType + "] not support.");
            return null;
        }
        
        // 按照工厂,是CBTAgent,初始化
        IAgent agent = CBTAgent.getInstance();
        // init(context) runs on every createAgent call, on whatever getInstance returns. Use
        // getAgent when no fresh init is wanted.
        agent.init(context);
        
        LogEx.d(LOG_TAG,"Use Agent " + iAgentType);
        
        // 返回
        return agent;
    }
    
    /**
     * 根据选定不同的Agent来返回不同的Agent, 不做初始化
     *      
     * @param iAgentType AGENTTYPE_XXX 
     * @return Agent Agent Instance
     * @see #AGENTTYPE_CBT
     */
    public static IAgent getAgent(int iAgentType)
    {
        // 先判断iAgentType是否支持
        if (iAgentType != AGENTTYPE_CBT)
        {
            // As in createAgent, any type other than AGENTTYPE_CBT gives null instead of an agent.
            LogEx.w(LOG_TAG, "Agent type[" + iAgentType + "] not support.");
            return null;
        }

        
        // 按照工厂,是CBTAgent
        IAgent agent = CBTAgent.getInstance();
        
        LogEx.d(LOG_TAG,"Use Agent " + iAgentType);
        
        // 返回
        return agent;
    }
}
