/*
 * Bare LoopBack model with no fields of its own; ComRepository is typed on it.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.Model;

public class ComModel extends Model {

    public ComModel() {
    }

}
