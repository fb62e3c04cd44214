package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.Model;

/**
 * A TV channel as the backend nests it in a program ("tvChannel").
 */
public class TvChannelModel extends Model {
}
