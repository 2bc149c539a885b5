package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's DrivingRoutePlanOption (com.baidu.lbsyun search SDK is not
 * served by any registry): start, end and the points to pass on the way, readable by the host that
 * answers the request (see RoutePlanSearch).
 */
public class DrivingRoutePlanOption {

    private PlanNode from;
    private PlanNode to;
    private List<PlanNode> passBy = new ArrayList<>();

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy != null ? new ArrayList<>(passBy) : new ArrayList<PlanNode>();
        return this;
    }

    public PlanNode getFrom() {
        return from;
    }

    public PlanNode getTo() {
        return to;
    }

    public List<PlanNode> getPassBy() {
        return passBy;
    }
}
