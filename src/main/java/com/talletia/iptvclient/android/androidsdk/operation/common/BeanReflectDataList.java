/*
 * Flattens a Java bean into a list of rows, each row a map from field name to value, by calling
 * the bean's public getXxx() methods through reflection. The public bean2List clears the name
 * record and hands off to the private recursive overload. That overload first walks up the
 * superclass chain and then reads each field declared in the current class. Scalar fields are kept
 * only when listKey names them, and each one is written into every row. Array fields spread their
 * elements across rows by index, and nested beans are flattened by a fresh instance and merged in
 * row by row. fillListMap grows the row list, starting new rows as copies of the first one.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/** 
 * Bean里面的成员，有public XXX getXXX()格式的，本类抽取将其值存储到List<HashMap<ID,值> > 中返回
 * 如果有其他需要返回，需要继承后todo....
 * 
 */
public class BeanReflectDataList
{
    /** 
     * 日志标识
     */
    private static final String LOG_TAG = "BeanReflectDataList";
    
    /**
     * Member记录表 
     */
    protected Vector<String> memberMap = new Vector<String>();
    
    /**
     * 将JavaBean里面带有getXXX()的数据 提取信息返回  ArrayList<HashMap<ID,值>>
     * 
     * @param obj Java Bean , 例如 UserOutParam
     * @param listKey 需要导出的成员ID
     * @return  ArrayList<HashMap<ID,值> >  
     * @see 唯一调用bean2List(Class<?> objClass, Object obj, List<String> in_list)  注意：是 "bean2List"
     */
    public List<Map<String, Object>> bean2List(Object obj, List<String> listKey)
    {
        // A null bean gives null rather than an empty list, so a null result can mean bad input as
        // well as a failed read.
        if (null == obj)
        {
            LogEx.w(LOG_TAG, "Object is null.");
            return null;
        }
        
        Class<?> objClass = obj.getClass();

        // The name record is cleared only here and not in the recursive overload. Superclass
        // levels of one call therefore share it, while each public call starts with it empty.
        // Nested beans are read by new instances, so their field names never clash with the outer
        // bean's names.
        memberMap.clear();
        return bean2List(objClass, obj, listKey);
    }
    
    /**
     * Use in recursion to get the result
     * 
     * @param objClass class
     * @param obj java bean
     * @param listKey list key
     * @return the result list
     */
    private List<Map<String, Object>> bean2List(Class<?> objClass, Object obj, List<String> listKey)
    {
        if (null == obj)
        {
            LogEx.w(LOG_TAG, "Object is null.");
            return null;
        }
        
        if (null == objClass)
        {
            LogEx.w(LOG_TAG, "Class is null.");
            return null;
        }
        
        // Any null argument yields null, and callers up the recursion treat null as contributing
        // nothing, since a null parentList or memberList is skipped.
        if (null == listKey)
        {
            LogEx.w(LOG_TAG, "Fields is null.");
            return null;
        }
        
        // 检查是否类型
        if (!objClass.isAssignableFrom(obj.getClass()))
        {
            LogEx.w(LOG_TAG, obj + " is not " + objClass.getName());
            return null;
        }
        
        // 如果没有要定义的属性，那么返回
        if (listKey.size() == 0)
        {
            // An empty key list returns no rows before any field is read, even though array and
            // bean fields are not otherwise filtered by key.
            return new ArrayList<Map<String,Object>>();
        }

        // 申请保存的Map
        List<Map<String, Object>> listRet = new ArrayList<Map<String,Object>>();
        
        // 如果还有数据
        if (objClass.getSuperclass() != null)
        {
            // 取得父类
            Class<?> parentClass = objClass.getSuperclass();
            
            // 如果父类不是Object，那么表示还没有到达最上层
            if (Object.class != parentClass)
            {
                // 直接递归访问父类
                List<Map<String, Object>> parentList = bean2List(objClass.getSuperclass(), obj, listKey);
                // The superclass level ran first, using this same instance's name record, so its
                // rows open listRet and a subclass field that redeclares one of its names is
                // skipped later. Object itself is never scanned. A null from that level only drops
                // the superclass rows.
                if (parentList != null)
                {
                    for (Map<String, Object> item : parentList)
                    {
                        listRet.add(item);
                    }
                }
            }
        }

        // 非基础类型, 需要遍历其成员
        if (!objClass.isPrimitive() && String.class != objClass && !Number.class.isAssignableFrom(objClass))
        {
            // 取出所有的成员
            Field[] fields = objClass.getDeclaredFields();
            
            // 遍历所有的成员
            for (Field field : fields)
            {
                // 取出成员名称
                String strName = field.getName();
                
                // 判断是否已经遍历过，如果是已经遍历的成员，那么不需要遍历了
                if (memberMap.contains(strName)) 
                {
                    // memberMap belongs to the instance and is cleared at each public call. A name
                    // already seen is skipped, including a subclass field with the same name as a
                    // superclass field.
                    continue;
                }
                
                // 记录一下
                memberMap.add(strName);
                
                // 取出类型
                Class<?> fieldClass = field.getType();
                
                // 如果不是listKey指定的内容，那么不需要继续处理,注意，基本类型不需要判断
                if ((String.class == fieldClass || fieldClass.isPrimitive() || Number.class.isAssignableFrom(fieldClass)
                    || Boolean.class == fieldClass || Character.class == fieldClass) 
                    && !listKey.contains(strName))
                {
                    // Only String, primitive, Number, Boolean and Character fields are filtered by
                    // listKey. Bean and array fields (even String arrays) are always read and
                    // recursed into.
                    LogEx.d(LOG_TAG, "Field \"" + strName + "\" not need.Ignore.");
                    continue;
                }
                
                // get+name, 第一个字符大写
                String strGet = new StringBuilder(strName.substring(0, 1).toUpperCase()).append(strName.substring(1)).toString();
                
                // 取出来类型
                try
                {
                    // getMethod finds public getters declared here or inherited, and invoke on the
                    // real object runs any override. Only the get prefix is tried, e.g. field
                    // userName leads to getUserName(). A field with no such public getter, such as
                    // one read by isXxx, ends in NoSuchMethodException and is only logged.
                    Class<?> memberClass = objClass;
                    Method method = memberClass.getMethod("get" + strGet);
                    
                    // 取出值
                    Object objRet = method.invoke(obj);
                    
                    // 非NULL
                    if (objRet != null)
                    {
                        // 如果是数组，那么需要将Object转换为数组
                        if (fieldClass.isArray()) // 是数组
                        {
                            // 检查是否真的是数组
                            if (!objRet.getClass().isArray())
                            {
                                LogEx.w(LOG_TAG, "Member \"" + strName + "\" must be array.Error.");
                                // A non-array value in an array-typed field throws away every row
                                // built so far at this level. A parent level that receives this
                                // null adds nothing for it.
                                return null;
                            }
                            
                            // 真的是数组，那么取出长度
                            int iLen = Array.getLength(objRet);
                            
                            // 如果返回的保存Map个数少于数组成员个数，那么需要填补
                            if (listRet.size() < iLen)
                            {
                                // fill loacl
                                fillListMap(listRet, iLen); 
                            }
                            
                            // 取出元素的类型
                            Class<?> clsElement = fieldClass.getComponentType();
                            
                            // 提取元素
                            for (int i = 0 ; i < iLen ; i ++) // 第i个
                            {
                                // 判断元素是不是就是这种基础类型
                                if (String.class == clsElement || clsElement.isPrimitive() || Number.class.isAssignableFrom(clsElement))
                                {
                                    // Rows were grown to iLen just above, so index i exists and
                                    // element i lands in row i. Example: tags = {"x","y"} with one
                                    // row {name:"a"} gives {name:"a",tags:"x"} and
                                    // {name:"a",tags:"y"}.
                                    Map<String, Object> map = listRet.get(i);
                                    map.put(strName, Array.get(objRet, i));
                                }
                                else // 成员元素还是个Bean
                                {
                                    // 递归调用
                                    BeanReflectDataList beanReflectDataList = new BeanReflectDataList();
                                    // A fresh instance reads the element bean so its field names
                                    // start unrecorded. Each element is expected to flatten to a
                                    // single row.
                                    List<Map<String, Object>> listData = beanReflectDataList.bean2List(Array.get(objRet, i), listKey);   
                                    if (listData != null)
                                    {
                                        // 列表的大小
                                        int iListSize = listData.size();
                                        if (iListSize > 1) // 只有[{"a": 1}], 那么这里只能是1个
                                        {
                                            LogEx.w(LOG_TAG, "Dimension > 1.Not Expected. Please check");
                                        }
                                        
                                        // 算一下需要填充多少个哈希表
                                        if (listRet.size() < iListSize)
                                        {
                                            fillListMap(listRet, iLen);
                                        }
                                        
                                        // Every map the element produced is merged into row i, and
                                        // a later map overwrites an earlier one on a shared key.
                                        Map<String, Object> confListOfOwn = listRet.get(i);
                                        for (Map<String, Object> mapData : listData)
                                        {
                                            Set<String> setConf = mapData.keySet();
                                            for (String strItem : setConf)
                                            {
                                                confListOfOwn.put(strItem, mapData.get(strItem));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else // 非数组
                        {
                            if (String.class == fieldClass || fieldClass.isPrimitive() || Number.class.isAssignableFrom(fieldClass)
                                || Boolean.class == fieldClass || Character.class == fieldClass)
                            {
                                // 只有一个元素
                                fillListMap(listRet, 1);
                                
                                // 基本类型
                                for (Map<String, Object> map : listRet)
                                {
                                    // fillListMap(listRet, 1) first guarantees at least one row,
                                    // and the scalar is then written into every existing row. Rows
                                    // added later by an array are copied from row 0, so a scalar
                                    // ends up on each row whether it is read before or after the
                                    // array.
                                    map.put(strName, objRet);
                                }
                            }
                            else // 成员还是个Bean
                            {
                                // 递归调用
                                BeanReflectDataList beanReflectDataList = new BeanReflectDataList();
                                // The nested bean is flattened by a fresh instance, and listRet is
                                // padded to its length before its row i is merged into row i.
                                // Padded rows start as copies of row 0, so values already there
                                // carry over.
                                List<Map<String, Object>> memberList = beanReflectDataList.bean2List(objRet, listKey);
                                
                                // 还是非空
                                if (memberList != null)
                                {
                                    // 取出个数
                                    int iLen = memberList.size();
                                    
                                    // 补充到相同个数
                                    fillListMap(listRet, iLen);
                                    
                                    // 两个列表合并
                                    for (int i = 0 ; i < iLen ; i ++)
                                    {
                                        Map<String,Object> mapMember = memberList.get(i);
                                        Map<String,Object> mapDeal = listRet.get(i);
                                        
                                        // 合并两个Map, 取出memberMap的key
                                        Set<String> sets = mapMember.keySet();
                                        for (String strTmp : sets)
                                        {
                                            mapDeal.put(strTmp, mapMember.get(strTmp));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (NoSuchMethodException e)
                {
                    // Each getter failure is logged and only that field is skipped; the loop goes
                    // on, so one bad getter does not lose the other fields.
                    LogEx.w(LOG_TAG, "Miss getXXX() method." + e.getMessage());
                }
                catch (IllegalArgumentException e)
                {
                    LogEx.w(LOG_TAG, "Argument illegal." + e.getMessage());
                }
                catch (IllegalAccessException e)
                {
                    LogEx.w(LOG_TAG, "Method invisiable." + e.getMessage());
                }
                catch (InvocationTargetException e)
                {
                    LogEx.w(LOG_TAG, "Method invoke failed." + e.getMessage());
                }
            }
        }
        else // 基础类型
        {
            // Reached when the class itself is String, a primitive or a Number type. The value is
            // stored as its toString() under the first key only, e.g. bean2List("abc", [k1,k2])
            // gives [{k1:"abc"}].
            Map<String, Object> mapTmp = new HashMap<String, Object>();
            
            // 只保留第一个
            mapTmp.put(listKey.get(0), obj.toString());
            
            // 加入
            listRet.add(mapTmp);
        }
        
        return listRet;
    }
    
    /**
     * 补充哈希表, 补充到后面, 新增的表复制第一个表的内容
     * 
     * @param list 需要补充的Map列表
     * @param iLen 需要补充到的长度
     */
    private void fillListMap(List<Map<String,Object>> list, int iLen)
    {
        // A non-positive target and a list that is already long enough are left unchanged.
        // Otherwise rows are appended until the size reaches iLen.
        if (iLen <= 0)
        {
            return;
        }
        
        if (null == list)
        {
            list = new ArrayList<Map<String,Object>>(); 
        }
        
        // 需要多少个
        int iSubLen = iLen - list.size();
        
        // 长度已经足够
        if (iSubLen <= 0)
        {
            return ;
        }
        
        // 取出第一个
        Map<String, Object> mapTmp = null;
        // New rows copy the first row's entries into separate maps whose values are shared, or
        // start empty when there is no first row. Example: [{a:1}] filled to 3 becomes three maps,
        // each {a:1}.
        if (list.size() > 0)
        {
            mapTmp = list.get(0);
        }
        
        // list里面一个都没有
        if (null == mapTmp)
        {
            for (int i = 0 ; i < iSubLen ; i ++)
            {
                list.add(new HashMap<String, Object>());
            }
        }
        else // 需要copy进来
        {
            for (int i = 0 ; i < iSubLen ; i ++)
            {
                Map<String,Object> mapAdd = new HashMap<String, Object>();
                
                Set<String> setKey = mapTmp.keySet();
                for (String key : setKey)
                {
                    mapAdd.put(key, mapTmp.get(key));
                }
                
                list.add(mapAdd);
            }
        }
    }
}
