/**
 * Stand-in for the reporting and beacon hosts (DAC, BIP, play/share/error reports, app-event
 * logs, the hot-play report share.mobile.video.example/cobra/post/v1/hot, the video-act report of
 * connector.liao.streamhost.example): the
 * app ignores their answers or only checks the status, so every path on them gets an empty 200. Also the time service (time.videoservice.example/), which answers the server's
 * current time in milliseconds as plain text.
 */
public class ReportService implements Server.Service {

    static final String[] HOSTS = {"action.reporting.example", "box.reporting.example", "cloud.reporting.example",
            "ios.reporting.example", "pl.reporting.example", "tv.reporting.example", "vas.reporting.example",
            "vas.data.example", "plt.data.example", "plt.data.streamapp.example", "share.data.streamhost.example",
            "app.partner.example", "stat.example", "log.client.video.example", "feedback.client.example",
            "feedback.client.video.example", "android.config.media.example", "scorev2.example"};

    @Override
    public void routes(Server r) {
        Server.Handler ok = req -> Server.Response.text("");
        for (String host : HOSTS) {
            r.onPrefix(host, "/", ok);
        }
        r.on("share.mobile.video.example", "/cobra/post/v1/hot", ok);
        r.on("connector.liao.streamhost.example", "/vw/v1/video/act/add", ok);
        r.on("time.videoservice.example", "/", req -> Server.Response.text("" + System.currentTimeMillis()));
    }
}
