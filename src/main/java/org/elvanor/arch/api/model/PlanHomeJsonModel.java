package org.elvanor.arch.api.model;

/**
 * The plan home page as it is kept on disk between starts.
 */
public class PlanHomeJsonModel {
    private String status;
    private PlanHomeModel result;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public PlanHomeModel getResult() { return result; }
    public void setResult(PlanHomeModel result) { this.result = result; }
}
