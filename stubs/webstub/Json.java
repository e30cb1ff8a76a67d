// Web-service stand-in (for tests and the start command): small helper to build JSON answers.
package webstub;

import java.util.LinkedHashMap;
import java.util.Map;

/** 応答の組み立て。null の値は Gson が省く(DTO はキーが無ければ読まない)。 */
final class Json {

    private Json() {
    }

    /** キーと値を交互に並べて1つのオブジェクトにする */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
