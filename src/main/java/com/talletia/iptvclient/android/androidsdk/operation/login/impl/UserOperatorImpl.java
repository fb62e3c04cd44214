/*
 * Keeps saved users (name, password, login time) in the SQLite table userinfo inside database
 * IPTVCLIENT_ANDROID. select builds an equality filter from a map and returns rows with the newest
 * loginTime first. saveOrUpdate uses select on userName to decide between insert and update. Every
 * method opens its own database handle and closes it before returning.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * User操作实现类
 *
 */
public class UserOperatorImpl extends SQLiteOpenHelper implements IUserOperator
{
    private static final String TABLE_NAME = "userinfo";
    
    private static final String FIELD_ID = "_id";

    private static final String FIELD_USERNAME = "userName";

    private static final String FIELD_PASSWD = "passwd";

    private static final String FIELD_LOGIN_TIME = "loginTime";
    
    public UserOperatorImpl(Context context)
    {
        // Version 1 with an empty onUpgrade means that raising the version would run no schema
        // change.
        super(context, "IPTVCLIENT_ANDROID", null, 1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // loginTime is a text column, so its descending order in select is string order and not
        // time order.
        String sql = "Create table userinfo(_id integer primary key autoincrement,"
                 + FIELD_USERNAME + " text ," 
                 + FIELD_PASSWD + " text ,"
                 + FIELD_LOGIN_TIME + " text);";

    	LogEx.d("AndroidSDK", "create table sql:" + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    @Override
    public List<User> select(Map<String, String> conditionMap)
    {
        List<User> list = new ArrayList<User>();
        // Starting with 1=1 lets every condition be added with " and ". For example, {userName:
        // "a"} gives " 1=1  and userName=? " with args ["a"], and an empty or null map matches
        // every row.
        StringBuffer bufSql = new StringBuffer(" 1=1 ");
        String[] selectionArgs = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (null != conditionMap && !conditionMap.isEmpty())
        {
            // The arguments are filled in the same iteration order as the keys are appended, so
            // each ? lines up with its value.
            selectionArgs = new String[conditionMap.size()];
            
            int i = 0;
            Iterator<Entry<String, String>> iterator = conditionMap.entrySet().iterator();
            while (iterator.hasNext())
            {
                Entry<String, String> entry = iterator.next();
                bufSql.append(" and ");
                // Map keys go into the SQL text as column names, and only the values are bound as
                // arguments.
                bufSql.append(entry.getKey());
                bufSql.append("=? ");
                
                selectionArgs[i] = entry.getValue();
                i++;
            }
        }
        
        // Ordering by loginTime descending puts the most recent login first, which saveOrUpdate
        // depends on when it takes element 0.
        Cursor cursor = db.query(TABLE_NAME, null, bufSql.toString(), selectionArgs, null, null,  FIELD_LOGIN_TIME+" desc");
        while (cursor.moveToNext())
        {
            User user = new User();
            user.setId(cursor.getInt(cursor.getColumnIndex(FIELD_ID)));
            user.setUserName(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
            user.setPasswd(cursor.getString(cursor.getColumnIndex(FIELD_PASSWD)));
            user.setLoginTime(cursor.getString(cursor.getColumnIndex(FIELD_LOGIN_TIME)));

            list.add(user);
        }
        
        cursor.close();
        db.close();
        return list;
    }

    @Override
    public void delete(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // This deletes by _id, and an id with no matching row changes nothing.
        db.delete(TABLE_NAME, FIELD_ID + "=?", new String[] {Integer.toString(id)});
        db.close();
    }

    @Override
    public void saveOrUpdate(User user)
    {
        Map<String, String> conditionMap = new HashMap<String, String>();
        conditionMap.put(FIELD_USERNAME, user.getUserName());
        // When several rows share the name, only the first one (the newest loginTime) is updated.
        // Its _id is copied into the caller's User object, so update targets that row.
        List<User> list = this.select(conditionMap);
        if (list.isEmpty())
        {
            this.insert(user);
        }
        else
        {
            User tmp = list.get(0);
            user.setId(tmp.getId());
            this.update(user);
        }
    }
    
    private void update(User user)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched by the _id that saveOrUpdate copied from the existing record.
        String[] whereArgs = {Integer.toString(user.getId())};
        ContentValues values = new ContentValues();
        values.put(FIELD_USERNAME, user.getUserName());
        values.put(FIELD_PASSWD, user.getPasswd());
        values.put(FIELD_LOGIN_TIME, user.getLoginTime());
        db.update(TABLE_NAME, values, FIELD_ID + "=?", whereArgs);
        db.close();
    }
    
    private long insert(User user)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(FIELD_USERNAME, user.getUserName());
        values.put(FIELD_PASSWD, user.getPasswd());
        values.put(FIELD_LOGIN_TIME, user.getLoginTime());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, but saveOrUpdate ignores
        // this value.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

}
