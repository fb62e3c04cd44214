package id.co.cyrezo.movin.tv;

/**
 * The remote control under a second name: the box list (PairSTBAdapter) opens it.
 */
public class TvControlRemoteActivity extends TvRemoteActivity {
}
