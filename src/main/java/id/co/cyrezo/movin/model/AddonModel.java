/*
 * Empty LoopBack model types for an add-on and its sub-items, with no fields of their own.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.Model;

/**
 * An add-on of the service (AddonRepository: its offerings and activation), and the sub-items
 * (SubItemRepository) it is made of.
 */
public class AddonModel extends Model {

    public static class SubItem extends Model {
    }
}
