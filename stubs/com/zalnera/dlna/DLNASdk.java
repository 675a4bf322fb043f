// Stand-in for the Java face of the native DLNA SDK (controller DMC, renderer DMR, media server DMS
// and media transfer MT). There is no native library and no LAN here: it finds no device unless
// one is given through addDevice, a TV is named by the system property dlna.renderer, or a media
// server by dlna.server (its items are the files of the folder dlna.folder, which it serves over
// http on the loopback, as a server serves its items on the LAN). For a given renderer it acts as a
// plain one would: it keeps the URI, transport state, position, volume and mute it is told and
// reports the changes through the callbacks. A given media server lists the items given to it
// through addItem, folder by folder; the local renderer, server and transfer calls do nothing.
package com.zalnera.dlna;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DLNASdk {

    public interface DLNASdkInterface {
        void OnDeviceAdded(String uuid, String firendname, String logourl, int devicetype);

        void OnDeviceRemoved(String uuid, int type);

        void OnVolumeChanged(String uuid, long volume);

        void OnMuteChanged(String uuid, boolean mute);

        void OnPlayStateChanged(String uuid, String state);

        void OnPlayUrlChanged(String uuid, String uri);

        void OnContainerChanged(String uuid, String objectid, String update_id);

        void OnLogPrintf(String text);

        void OnPlay();

        void OnPause();

        void OnStop();

        void OnSeek(long position);

        void OnSetVolume(long volume);

        void OnSetMute(boolean mute);

        int OnSetURI(String uri, String title, String manufacture, int mediaType);

        void OnBrowse(boolean success, String uuid, String objectid, long total, long index,
                DLNASdkDMSItemInfo[] results);

        void OnSetUrl(String uuid, long error);

        void OnGetCaps(String uuid, String caps);

        boolean OnConnect(String uuid, String friendName);

        void OnDisConnect(String uuid);

        void OnAddTransportFile(String uuid, String transport_id, String filename, String title,
                String filelength);

        void OnRemoveTransportFile(String uuid, String transport_id);

        void OnConnectCallback(String uuid, int rc);

        void OnDisConnectCallback(String uuid, boolean isTimeOut);

        void OnAddTransportFileCallback(String uuid, String transport_id, int rc);

        void OnRemoveTransportFileCallback(String uuid, String transport_id, boolean isTimeOut);
    }

    /** Device types as the SDK reports them. */
    public static final int TYPE_DMR = 1;
    public static final int TYPE_DMS = 2;
    public static final int TYPE_MT = 3;

    private static class Device {
        String uuid;
        String name;
        int type;
        String caps;
        String uri;
        String state = "NO_MEDIA_PRESENT";
        long position;
        long volume = 50;
        boolean mute;
        final List<DLNASdkDMSItemInfo> items = new ArrayList<DLNASdkDMSItemInfo>();
    }

    private static final Map<String, Device> devices = new LinkedHashMap<String, Device>();

    static {
        // -Ddlna.renderer=NAME: a TV on the LAN, a renderer by that name that discovery finds
        String tv = System.getProperty("dlna.renderer", "");
        if (!tv.isEmpty()) {
            addDevice("uuid-lan-tv", tv, TYPE_DMR, "NETWORK");
        }
        // -Ddlna.server=NAME -Ddlna.folder=PATH: a media server by that name whose items are the folder's files
        String nas = System.getProperty("dlna.server", "");
        if (!nas.isEmpty()) {
            addDevice("uuid-lan-nas", nas, TYPE_DMS, "");
            File folder = new File(System.getProperty("dlna.folder", ""));
            try {
                // Port 0 lets the system pick a free port, reachable on loopback only. Every file
                // is sent as video/mp4 whatever its kind, whereas a DLNA media server states each
                // item's own type.
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                http.createContext("/", exchange -> {
                    File file = new File(folder, exchange.getRequestURI().getPath());
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                });
                http.start();
                share("uuid-lan-nas", folder, "0", "", http.getAddress().getPort());
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Puts the folder's files and folders (and theirs) on the media server, each file at its path on the given http port. */
    private static void share(String uuid, File folder, String parent, String path, int port)
            throws URISyntaxException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            DLNASdkDMSItemInfo item = new DLNASdkDMSItemInfo();
            item.objectId = path + "/" + file.getName();
            item.parentObjectId = parent;
            item.titleName = file.getName();
            item.isDirectory = file.isDirectory();
            item.fileSize = item.isDirectory ? 0 : file.length();
            item.downloadUrl = item.isDirectory ? "" : new URI("http", null, "localhost", port, item.objectId, null, null).toASCIIString();
            addItem(uuid, item);
            if (item.isDirectory) {
                share(uuid, file, item.objectId, item.objectId, port);
            }
        }
    }

    /** Puts a device on the (otherwise empty) network; caps is the renderer's comma list. */
    public static void addDevice(String uuid, String name, int type, String caps) {
        Device device = new Device();
        device.uuid = uuid;
        device.name = name;
        device.type = type;
        device.caps = caps;
        synchronized (devices) {
            devices.put(uuid, device);
        }
    }

    /** Puts a file or folder (under item.parentObjectId, the root being "0") on a media server given through addDevice. */
    public static void addItem(String uuid, DLNASdkDMSItemInfo item) {
        synchronized (devices) {
            devices.get(uuid).items.add(item);
        }
    }

    private DLNASdkInterface listener;
    private boolean renderers;
    private boolean servers;
    private int httpPort;

    public boolean isLibLoadSuccess() {
        return true;
    }

    public void Init(DLNASdkInterface listener) {
        this.listener = listener;
    }

    public void UnInit() {
        listener = null;
        renderers = false;
        servers = false;
    }

    private Device find(String uuid) {
        synchronized (devices) {
            return devices.get(uuid);
        }
    }

    /**
     * Every known device of the type is reported on the caller's thread before the Enable or
     * Refresh call returns. It is reported again on each call, so one device can reach the
     * listener through OnDeviceAdded many times. UPnP discovery instead goes by SSDP, whose
     * answers come later, and OnDeviceRemoved is never called here.
     */
    private void report(int type) {
        List<Device> found;
        synchronized (devices) {
            found = new ArrayList<Device>(devices.values());
        }
        for (Device device : found) {
            if (device.type == type && listener != null) {
                listener.OnDeviceAdded(device.uuid, device.name, "", device.type);
            }
        }
    }

    // 控制端(DMC)
    public void EnableRendererControler(boolean enable) {
        renderers = enable;
        if (enable) {
            report(TYPE_DMR);
        }
    }

    public void EnableServerControler(boolean enable) {
        servers = enable;
        if (enable) {
            report(TYPE_DMS);
        }
    }

    public void RefreshDeviceList() {
        if (renderers) {
            report(TYPE_DMR);
        }
        if (servers) {
            report(TYPE_DMS);
        }
    }

    public void SetURI(String uuid, String uri) {
        Device device = find(uuid);
        if (device != null && listener != null) {
            device.uri = uri;
            device.position = 0;
            device.state = "STOPPED";
            listener.OnSetUrl(uuid, 0);
            listener.OnPlayUrlChanged(uuid, uri);
        }
    }

    /**
     * Before any SetURI (uri still null), Play, Pause and Stop change nothing and call nothing
     * back, where a UPnP renderer with no media refuses them with an error.
     */
    private void setState(String uuid, String state) {
        Device device = find(uuid);
        if (device != null && device.uri != null && listener != null) {
            device.state = state;
            if ("STOPPED".equals(state)) {
                device.position = 0;
            }
            listener.OnPlayStateChanged(uuid, state);
        }
    }

    public void Play(String uuid) {
        setState(uuid, "PLAYING");
    }

    public void Pause(String uuid) {
        setState(uuid, "PAUSED_PLAYBACK");
    }

    public void Stop(String uuid) {
        setState(uuid, "STOPPED");
    }

    public void Seek(String uuid, long position) {
        Device device = find(uuid);
        if (device != null) {
            device.position = position;
        }
    }

    public void SetVolume(String uuid, long volume) {
        Device device = find(uuid);
        if (device != null && listener != null) {
            device.volume = volume;
            listener.OnVolumeChanged(uuid, volume);
        }
    }

    public void SetMute(String uuid, boolean mute) {
        Device device = find(uuid);
        if (device != null && listener != null) {
            device.mute = mute;
            listener.OnMuteChanged(uuid, mute);
        }
    }

    /**
     * The position changes only through Seek, SetURI and Stop, so it stands still while PLAYING,
     * unlike a real renderer's, which advances with playback. For example, Seek(uuid, 30000)
     * followed by Play keeps answering 30000.
     */
    public long GetPosition(String uuid) {
        Device device = find(uuid);
        return device == null ? 0 : device.position;
    }

    /** A renderer learns no duration from a bare URI. */
    public long GetTotalTime(String uuid) {
        return 0;
    }

    public String GetTransportState(String uuid) {
        Device device = find(uuid);
        return device == null ? "" : device.state;
    }

    public long GetVolume(String uuid) {
        Device device = find(uuid);
        return device == null ? 0 : device.volume;
    }

    public boolean GetMute(String uuid) {
        Device device = find(uuid);
        return device != null && device.mute;
    }

    public void GetDeviceCaps(String uuid) {
        Device device = find(uuid);
        if (device != null && listener != null) {
            listener.OnGetCaps(uuid, device.caps == null ? "" : device.caps);
        }
    }

    public void Browse(String uuid, String objectid, long index, long count, boolean enforce) {
        Device device = find(uuid);
        List<DLNASdkDMSItemInfo> found = new ArrayList<DLNASdkDMSItemInfo>();
        if (device != null) {
            synchronized (devices) {
                for (DLNASdkDMSItemInfo item : device.items) {
                    if (objectid.equals(item.parentObjectId)) {
                        found.add(item);
                    }
                }
            }
        }
        // A count of 0 gives no items here (index 2 gives from 2, to 2), while UPnP
        // ContentDirectory Browse takes a RequestedCount of 0 as all items. The total passed on is
        // always the folder's full child count, and enforce is ignored.
        int from = (int) Math.min(index, found.size());
        int to = (int) Math.min(found.size(), from + count);
        if (listener != null) {
            listener.OnBrowse(device != null, uuid, objectid, found.size(), index,
                    found.subList(from, to).toArray(new DLNASdkDMSItemInfo[0]));
        }
    }

    // 本地文件经SDK的http服务提供给渲染端
    public void StartHttpServer(int port) {
        // Only the port is kept, and GetServerFileUrl puts it in its addresses; nothing listens on
        // it, so local files are not served as the SDK's http server would serve them.
        httpPort = port;
    }

    public void StopHttpServer() {
        httpPort = 0;
    }

    public String GetServerFileUrl(String path) {
        return "http://localhost:" + httpPort + path;
    }

    // 本地渲染端(DMR)、媒体服务端(DMS)
    public void EnableRenderer(boolean enable, String friendName, String uuid, String logoPath, String caps) {
    }

    public void Play() {
    }

    public void Pause() {
    }

    public void Stop() {
    }

    public void Seek(long position) {
    }

    public void SetVolume(long volume) {
    }

    public void SetMute(boolean mute) {
    }

    public void SetTotalTime(long duration) {
    }

    public void EnableServer(boolean enable, String friendName, String uuid, String logoPath) {
    }

    public void AddVirtualPath(String path) {
    }

    public void RemoveVirtualFath(String path) {
    }

    // 多屏传送(MT)
    public void EnableMediaShaker(boolean enable, String friendName, String uuid, String logoPath) {
    }

    public void Connect(String uuid) {
    }

    public void DisConnect(String uuid) {
    }

    public void AddTransportFile(String uuid, String transportId, String filepath, String filename,
            String thumbFile, boolean isFilePath) {
    }

    public void RemoveTransportFile(String uuid, String transportId) {
    }

    public DLNASdkMTFileInfo GetTransportFileInfo(String uuid, String transportId) {
        return null;
    }

    public void UpdateTransportInfo(String transportId, DLNASdkMTFileInfo info) {
    }
}
