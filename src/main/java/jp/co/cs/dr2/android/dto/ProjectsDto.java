/*
 * Plain mutable holder for one project's id, name, and start and end dates. All four values are
 * kept as strings with no parsing, validation, or defaults, so every getter returns null until its
 * setter is called.
 */
package jp.co.cs.dr2.android.dto;

/**
 * プロジェクトDTO.
 *  
 */
public class ProjectsDto {

    /** プロジェクトID */
    private String projectId;
    /** プロジェクト名 */
    private String projectName;
    /** プロジェクト開始日 */
    private String projectStartDate;
    /** プロジェクト終了日 */
    private String projectEndDate;

    /**
     * 
     * @return プロジェクトID
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * 
     * @param projectId プロジェクトID
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 
     * @return プロジェクト名
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * 
     * @param projectName プロジェクト名
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * 
     * @return プロジェクト開始日
     */
    public String getProjectStartDate() {
        // The date is stored as text exactly as set. No format is checked here, so callers must
        // parse it themselves.
        return projectStartDate;
    }

    /**
     * 
     * @param projectStartDate プロジェクト開始日
     */
    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    /**
     * 
     * @return プロジェクト終了日
     */
    public String getProjectEndDate() {
        // May be null if never set; nothing enforces that the end date follows the start date.
        return projectEndDate;
    }

    /**
     * 
     * @param projectEndDate プロジェクト終了日
     */
    public void setProjectEndDate(String projectEndDate) {
        this.projectEndDate = projectEndDate;
    }

}
