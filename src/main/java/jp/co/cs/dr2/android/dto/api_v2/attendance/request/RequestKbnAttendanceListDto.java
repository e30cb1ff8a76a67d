/*
 * One selectable option of a request category: a numeric id and a name. Values come only from
 * parse(JSONObject), since the parse(AbstractJsonDto) override has an empty body.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 申請区分の選択肢（勤怠区分、勤務形態、暦パターン、勤務地、休暇）の1件.
 */
public class RequestKbnAttendanceListDto extends AbstractJsonDto implements Serializable {

    // ID.
    private Long id;

    // 名称.
    private String name;

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {}

    /**
     * JSONObject変換.
     * @param jsonObject
     *            jsonデータ
     * @throws Exception
     *             エラー
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // ID
        if (!jsonObject.isNull("id")) {
            // A missing or null "id" leaves the field null. A value that is not numeric makes
            // getLong throw, and nothing here catches it.
            this.setId(jsonObject.getLong("id"));
        }
        // 名称
        if (!jsonObject.isNull("name")) {
            // Same rule for the name: absent or null keeps the previous value.
            this.setName(jsonObject.getString("name"));
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
