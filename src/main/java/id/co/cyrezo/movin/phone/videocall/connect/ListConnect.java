package id.co.cyrezo.movin.phone.videocall.connect;

import id.co.cyrezo.movin.phone.videocall.filter.FilterItems;

/**
 * One contact row of the connect list: the same contact entry as FilterItems.
 */
public class ListConnect extends FilterItems {
}
