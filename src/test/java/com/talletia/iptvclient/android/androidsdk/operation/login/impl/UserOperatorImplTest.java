/*
 * Checks how UserOperatorImpl stores User records under the application context. Saving a name
 * that already exists updates that record instead of adding one. select with null returns every
 * record, and with a field map it filters them. delete removes a record by the id that select
 * filled in.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserOperatorImplTest {

    private static User user(String name, String passwd, String loginTime) {
        User user = new User();
        user.setUserName(name);
        user.setPasswd(passwd);
        user.setLoginTime(loginTime);
        return user;
    }

    @Test
    public void saveUpdatesBySelectsAndDeletes() {
        IUserOperator users = new UserOperatorImpl(RuntimeEnvironment.getApplication());
        users.saveOrUpdate(user("alice", "a1", "2026-12-01 10:00"));
        users.saveOrUpdate(user("bob", "b1", "2026-12-02 10:00"));
        // Saving the first user's name again replaces that user's password, so the count stays at
        // two.
        users.saveOrUpdate(user("alice", "a2", "2026-12-03 10:00"));

        List<User> all = users.select(null);
        assertEquals(2, all.size());
        // The first record returned is the updated one, carrying the newer password.
        assertEquals("alice", all.get(0).getUserName());
        assertEquals("a2", all.get(0).getPasswd());

        // The filter map is keyed by the User field name userName.
        List<User> bob = users.select(Collections.singletonMap("userName", "bob"));
        assertEquals(1, bob.size());
        users.delete(bob.get(0).getId());
        assertTrue(users.select(Collections.singletonMap("userName", "bob")).isEmpty());
        // Only the other user remains after the delete.
        assertEquals(1, users.select(null).size());
    }
}
