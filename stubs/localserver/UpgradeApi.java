// Stands in for the upgrade server of com.oppo.upgrade (Constants.UPGRADE_HOST): the upgrade check, the
// package download and the download-start statistic, in the formats CheckUpgradeTask and
// UploadStatisticsTask describe. The versions on offer come from data.json ("upgrades", by package name);
// each package is bytes the server makes from its version and size, and the check reply carries their MD5.
package localserver;

import static localserver.LocalServer.Kind.FILE;
import static localserver.LocalServer.Kind.JSON;
import static localserver.LocalServer.Kind.XML;
import static localserver.LocalServer.m;
import static localserver.LocalServer.num;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Random;

final class UpgradeApi {

    private final LocalServer s;
    private final Map<String, byte[]> packages = new HashMap<>();
    private final Map<String, Integer> downloadStarts = new HashMap<>();

    private UpgradeApi(LocalServer s) {
        this.s = s;
    }

    static void register(LocalServer s) {
        UpgradeApi a = new UpgradeApi(s);
        s.route(XML, "upgrade/check", a::check);
        s.route(FILE, "upgrade/package", r -> a.offer(r.s("package_name")) == null ? null : a.bytes(r.s("package_name")));
        s.route(JSON, "upgrade/statistics", r -> m("status", "ok", "downloadStarts",
                a.downloadStarts.merge(r.s("package_name") + "/" + r.s("new_version_code"), 1, Integer::sum)));
    }

    JsonObject offer(String packageName) {
        JsonObject upgrades = s.data.getAsJsonObject("upgrades");
        return packageName != null && upgrades.has(packageName) ? upgrades.getAsJsonObject(packageName) : null;
    }

    /** The package of the version on offer: apkSize bytes drawn from a generator seeded with its versionCode. */
    byte[] bytes(String packageName) {
        return packages.computeIfAbsent(packageName, k -> {
            byte[] b = new byte[(int) num(offer(k), "apkSize")];
            new Random(num(offer(k), "versionCode")).nextBytes(b);
            return b;
        });
    }

    /** upgradeFlag 1 when nothing newer than the caller's version_code is on offer for its package_name. */
    Object check(LocalServer.Req r) throws NoSuchAlgorithmException {
        JsonObject u = offer(r.s("package_name"));
        if (u == null || r.l("version_code", 0) >= num(u, "versionCode"))
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upgrade><upgradeFlag>1</upgradeFlag></upgrade>";
        byte[] apk = bytes(r.s("package_name"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upgrade><upgradeFlag>" + num(u, "upgradeFlag") + "</upgradeFlag><versionCode>"
                + num(u, "versionCode") + "</versionCode><versionName>" + u.get("versionName").getAsString() + "</versionName><apkUrl>"
                + s.base + "/upgrade/package?package_name=" + r.s("package_name") + "</apkUrl><apkFileSize>" + apk.length
                + "</apkFileSize><apkFileMD5>" + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk))
                + "</apkFileMD5><upgradeComment>" + u.get("upgradeComment").getAsString() + "</upgradeComment></upgrade>";
    }
}
