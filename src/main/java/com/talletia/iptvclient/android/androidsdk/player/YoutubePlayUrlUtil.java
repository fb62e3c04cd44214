/*
 * Turns a video page URL into a direct stream URL without blocking the caller. getUrl starts a
 * GetUrlTask; its background step takes the "v" query parameter, downloads an XML feed from a
 * configured base address plus that id, and picks a media:content url. onPostExecute then hands
 * the result to the callback given to the constructor, on the UI thread. Any failure along the way
 * yields the page URL itself instead of an exception.
 */
package com.talletia.iptvclient.android.androidsdk.player;

import android.os.AsyncTask;

import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YoutubePlayUrlUtil {
	

	private GetUrlCallback callback;
	
	public interface GetUrlCallback{
		void onGetUrl(String urlParm);
	}
	
	public class GetUrlTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return getUrlVideoRTSP(url);
		}
		
		@Override
		protected void onPostExecute(String result) {
			callback.onGetUrl(result);
		}	
	}
	
	public YoutubePlayUrlUtil(GetUrlCallback call){
		callback = call;
	}
	
	public void getUrl(String pageUrl){
		new GetUrlTask().execute(pageUrl);
	}
	
	private  String getUrlVideoRTSP(String urlYoutube) {
		try {
			// The id is appended directly to this configured base address with no separator, so
			// the property must end exactly where the id belongs.
			String gdy = ConfigMgr.readPropertie("VideoFeed");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Remote feed: do not expand entity references
			dbf.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
			// A page URL with no query, or a "v" parameter with nothing after "=", throws inside
			// extractYoutubeId, and the outer catch then returns the page URL unchanged.
			String id = extractYoutubeId(urlYoutube);
			URL url = new URL(gdy + id);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			Document doc = documentBuilder.parse(connection.getInputStream());
			Element el = doc.getDocumentElement();
			NodeList list = el.getElementsByTagName("media:content");
			// Starts as the page URL and is overwritten by the url of each element carrying
			// yt:format. The first element whose format is "1" returns at once; otherwise the last
			// url seen wins, so for formats 5 then 6 the result is the url on the format 6
			// element.
			String cursor = urlYoutube;
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node != null) {
					NamedNodeMap nodeMap = node.getAttributes();
					HashMap<String, String> maps = new HashMap<String, String>();
					for (int j = 0; j < nodeMap.getLength(); j++) {
						Attr att = (Attr) nodeMap.item(j);
						maps.put(att.getName(), att.getValue());
					}
					if (maps.containsKey("yt:format")) {
						String format = maps.get("yt:format");
						if (maps.containsKey("url"))
							cursor = maps.get("url");
						if (format.equals("1")){
							return cursor;
						}
					}
				}
			}
			return cursor;
		} catch (Exception ex) {
			return urlYoutube;
		}
	}

	private  String extractYoutubeId(String url) throws MalformedURLException {
		String id = null;
		String query = new URL(url).getQuery();
		String[] param = query.split("&");
		for (String row : param) {
			String[] param1 = row.split("=");
			if (param1[0].equals("v")) {
				id = param1[1];
			}
		}
		return id;
	}
	
}
