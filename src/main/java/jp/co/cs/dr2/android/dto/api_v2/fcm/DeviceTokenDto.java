/*
 * Reads a single "deviceToken" string from a JSON response held in another dto.
 */
package jp.co.cs.dr2.android.dto.api_v2.fcm;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class DeviceTokenDto extends AbstractJsonDto implements Serializable {
    private String deviceToken;

    /**
     * An absent key leaves the token null but still sets the error flag to 0; a parse failure sets
     * the response status code to 0 instead of throwing.
     */
    @Override
    public void parse(final AbstractJsonDto dto) throws Exception {
        try {
            if (dto.getJsonString() != null) {
                final JSONObject jsonRoot = new JSONObject(dto.getJsonString());

                if (jsonRoot.has("deviceToken")) {
                    setDeviceToken(jsonRoot.getString("deviceToken"));
                }

                this.setiErrorFlag(0);
            }
        }
        catch (Exception e) {
            this.setResponseStatusCode(0);
        }
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String value) {
        this.deviceToken = value;
    }
}
