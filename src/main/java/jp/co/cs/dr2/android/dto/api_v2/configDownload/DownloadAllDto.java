/*
 * Bundles seven settings-download results into one object: punch buttons, work places, attendance
 * kinds, work times, calendars, projects and tasks. Each result is its own DTO, held in a public
 * field that can be read and written directly or through a getter and setter pair. Fields are
 * filled only by assignment. Readers should expect any of them to be null until something has
 * assigned it.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

/**
 * 設定一括ダウンロードDTO
 */
public class DownloadAllDto extends AbstractJsonDto implements Serializable {

    /**
     * Like every result field here, this starts null and stays null until a caller assigns it, so
     * readers must check it for null before using its datas or downloadDate.
     */
    public DownloadPunchButtonSettingsDto result_punchbuttonsetting;
    public DownloadWorkPlaceSettingsDto result_workplacesetting;
    public DownloadAttendKbnsDto result_attendkbn;
    public DownloadWorktimeSettingsDto result_worktimesetting;
    public DownloadCalendarSettingsDto result_calendarsetting;
    public DownloadProjectDto result_project;
    public DownloadTaskDto result_task;

    @Override
    public void parse(AbstractJsonDto dto) throws Exception {

        // 未実装
    }

	/**
	 * The getters return the stored references themselves, so a change a caller makes to a
	 * returned DTO, such as adding to its datas list, is also seen through this object.
	 */
	public DownloadPunchButtonSettingsDto getResult_punchbuttonsetting() {
		return result_punchbuttonsetting;
	}

	public void setResult_punchbuttonsetting(DownloadPunchButtonSettingsDto result_punchbuttonsetting) {
		this.result_punchbuttonsetting = result_punchbuttonsetting;
	}

	public DownloadWorkPlaceSettingsDto getResult_workplacesetting() {
		return result_workplacesetting;
	}

	public void setResult_workplacesetting(DownloadWorkPlaceSettingsDto result_workplacesetting) {
		this.result_workplacesetting = result_workplacesetting;
	}

	public DownloadAttendKbnsDto getResult_attendkbn() {
		return result_attendkbn;
	}

	public void setResult_attendkbn(DownloadAttendKbnsDto result_attendkbn) {
		this.result_attendkbn = result_attendkbn;
	}

	public DownloadWorktimeSettingsDto getResult_worktimesetting() {
		return result_worktimesetting;
	}

	public void setResult_worktimesetting(DownloadWorktimeSettingsDto result_worktimesetting) {
		this.result_worktimesetting = result_worktimesetting;
	}

	public DownloadCalendarSettingsDto getResult_calendarsetting() {
		return result_calendarsetting;
	}

	public void setResult_calendarsetting(DownloadCalendarSettingsDto result_calendarsetting) {
		this.result_calendarsetting = result_calendarsetting;
	}

	public DownloadProjectDto getResult_project() {
		return result_project;
	}

	public void setResult_project(DownloadProjectDto result_project) {
		this.result_project = result_project;
	}

	public DownloadTaskDto getResult_task() {
		return result_task;
	}

	public void setResult_task(DownloadTaskDto result_task) {
		this.result_task = result_task;
	}

}
