package jp.co.cs.dr2.android.dto;

/**
 * タスクDTO.
 *  
 */
public class TasksDto {

    /** タスクID */
    private String taskId;
    /** タスク名 */
    private String taskName;

    /**
     * 
     * @return タスクID
     */
    public String getTaskId() {
        // Plain holder. Both fields stay null until set, and nothing links the ID to the name.
        return taskId;
    }

    /**
     * 
     * @param taskId タスクID
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 
     * @return タスク名
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * 
     * @param taskName タスク名
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

}
