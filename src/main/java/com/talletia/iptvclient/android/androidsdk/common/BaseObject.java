/*
 * Base class that stamps each instance with the time it was constructed. It also holds a static
 * reflective helper that tests whether a class implements an interface directly, through inherited
 * interfaces, or through any superclass.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.Date;

/**
 * @class BaseObject
 * @brief 公共基类，记录对象的创建时间
 */
public class BaseObject {
    private Date m_tmCreateTime = null;                //对象创建的时间
    public BaseObject() {
        // Set once in the constructor; the getter returns this same Date object.
        m_tmCreateTime = new Date();
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }


    public Date getObjectCreateTime() { return m_tmCreateTime; }

    // 递归检查cls及其父类实现的接口（含父接口）中是否包含interfaceName
    public static boolean isInterface(Class cls, Class interfaceName) {
        if (cls == null || interfaceName == null) {
            return false;
        }

        Class[] interfaces = cls.getInterfaces();
        for (int i = 0, length = interfaces.length; i < length; i++) {
            // Example: if B implements List and C extends B, then isInterface(C, Collection) finds
            // nothing on C, moves to B, and matches Collection among List's super-interfaces.
            if (interfaces[i].equals(interfaceName)) {
                return true;
            } else {

                Class[] iinterfaces = interfaces[i].getInterfaces();
                for (int j = 0; j < iinterfaces.length; j++) {
                    if (iinterfaces[j].equals(interfaceName)) {
                        return true;
                    } else {
                        // Recursing covers interface chains deeper than two levels, which the two
                        // loops alone would miss.
                        if (isInterface(iinterfaces[j], interfaceName)) {
                            return true;
                        }
                    }
                }
            }
        }
        // The superclass walk ends at Object, whose superclass is null.
        if (cls.getSuperclass() != null) {
            return isInterface(cls.getSuperclass(), interfaceName);
        }
        return false;
    }

}
