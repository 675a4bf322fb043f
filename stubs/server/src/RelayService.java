/**
 * Stand-in for the web-login relay (client.aplus.video.example/proxy_websocket/), which
 * DataService.remoteLogin calls after a login QR code is scanned: it hands the encoded command cmd
 * from device "from" to the web client "to". Nothing here can reach a web client, so the command is
 * kept in the "relayed" store (unread) and the answer says whether it was taken:
 * {errorCode 0, message} when from, to and cmd are all given, errorCode 1 otherwise.
 */
public class RelayService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("client.aplus.video.example", "/proxy_websocket", req -> {
            boolean ok = !req.param("from", "").isEmpty() && !req.param("to", "").isEmpty() && !req.param("cmd", "").isEmpty();
            if (ok) {
                Server.store("relayed").add(Server.obj("from", req.param("from"), "to", req.param("to"), "cmd", req.param("cmd"),
                        "index", req.param("index", "")));
            }
            return Server.Response.json(Server.obj("errorCode", ok ? 0 : 1, "message", ok ? "ok" : "from, to and cmd are needed"));
        });
    }
}
