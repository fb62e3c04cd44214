package id.co.cyrezo.movin.phone.videocall.invite;

/**
 * One contact row of the invite list: the same contact entry as ListInviteItem.
 */
public class ListInvite extends ListInviteItem {
}
