/*
 * Reads a user id and three notification switches from a JSON response held in another dto into
 * boxed fields. It uses isNull rather than has, so a key that is absent or holds JSON null both
 * leave the field null, and the getters return that null as is. Parsing errors are caught and turn
 * into a response status code of 0.
 */
package jp.co.cs.dr2.android.dto.api_v2.fcm;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class DeviceNotificationSettingDto extends AbstractJsonDto implements Serializable {
    private Long     userId;
    /**
     * Null means the switch was not sent; callers should not unbox it without a null check.
     */
    private Boolean  enabledPayroll;
    private Boolean  enabledRequest;
    private Boolean  enabledAttendanceAlert;

    /**
     * The error flag is set to 0 once the JSON string is non-null and every non-null value has the
     * expected type; a value such as a number for "enabledPayroll" throws and skips the remaining
     * keys.
     */
    @Override
    public void parse(final AbstractJsonDto dto) throws Exception {
        try {
            if (dto.getJsonString() != null) {
                final JSONObject jsonRoot = new JSONObject(dto.getJsonString());

                if ((!jsonRoot.isNull("userId"))) {
                    setUserId(jsonRoot.getLong("userId"));
                }
                if ((!jsonRoot.isNull("enabledPayroll"))) {
                    setEnabledPayroll(jsonRoot.getBoolean("enabledPayroll"));
                }
                if ((!jsonRoot.isNull("enabledRequest"))) {
                    setEnabledRequest(jsonRoot.getBoolean("enabledRequest"));
                }
                if ((!jsonRoot.isNull("enabledAttendanceAlert"))) {
                    setEnabledAttendanceAlert(jsonRoot.getBoolean("enabledAttendanceAlert"));
                }

                this.setiErrorFlag(0);
            }
        }
        catch (Exception e) {
            this.setResponseStatusCode(0);
        }
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long value) {
        this.userId = value;
    }

    public Boolean getEnabledPayroll() {
        return enabledPayroll;
    }

    public void setEnabledPayroll(Boolean value) {
        this.enabledPayroll = value;
    }

    public Boolean getEnabledRequest() {
        return enabledRequest;
    }

    public void setEnabledRequest(Boolean value) {
        this.enabledRequest = value;
    }

    public Boolean getEnabledAttendanceAlert() {
        return enabledAttendanceAlert;
    }

    public void setEnabledAttendanceAlert(Boolean value) {
        this.enabledAttendanceAlert = value;
    }
}
