/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the company profile and equipment archive screens. */
final class CompanyEndpoints {
    private CompanyEndpoints() {
    }

    static void register(StubServer server) {
        // ComPanyMessage: the company's profile
        server.route("CompanyArchivesController_getCompanyArchive.do", req -> req.data.find("companies", "uid", req.param("uid")));
        // MineComMsg: the company's meters with their state
        server.route("CompanyArchivesController_getMeterArchiveByCompany.do", req -> {
            List<Map<String, String>> meters = new ArrayList<>();
            for (JsonObject meter : req.data.where("meters", "uid", req.param("uid"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("did", meter.get("did").getAsString());
                row.put("name", meter.get("name").getAsString());
                row.put("sta", meter.get("status").getAsString());
                row.put("addtime", meter.has("addtime") ? meter.get("addtime").getAsString() : "");
                meters.add(row);
            }
            return meters;
        });
    }
}
