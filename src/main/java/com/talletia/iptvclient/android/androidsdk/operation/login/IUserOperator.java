/*
 * Stores and looks up User records: select filters by string conditions, delete works by int id,
 * and saveOrUpdate writes one User.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login;

import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;

import java.util.List;
import java.util.Map;

/**
 * 用户信息的存取
 *
 */
public interface IUserOperator {

    List<User> select(Map<String, String> conditionMap);

    void delete(int id);

    void saveOrUpdate(User user);
}
