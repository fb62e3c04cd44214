/*
 * LoopBack repository for TvChannelModel, under the model name "TvChannel" and the path
 * "tvchannels".
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;

public class TvChannelRepository extends ModelRepository<TvChannelModel> {

    public TvChannelRepository() {
        super("TvChannel", "tvchannels", TvChannelModel.class);
    }
}
