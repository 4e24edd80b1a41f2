package org.elvanor.arch.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan home page: categories, recommended plans, the plan lists and the plans the server
 * asks to delete. inside holds the ids of the plans kept for members.
 */
public class PlanHomeModel {
    private String imageUrl;
    private List<CategoryBean> category = new ArrayList<>();
    private List<PlanModel> recommend = new ArrayList<>();
    private List<ListBeanX> list = new ArrayList<>();
    private List<DeleteBean> delete = new ArrayList<>();
    private List<String> inside = new ArrayList<>();

    public String getImageUrl() { return imageUrl; }
    public List<CategoryBean> getCategory() { return category; }
    public List<PlanModel> getRecommend() { return recommend; }
    public List<ListBeanX> getList() { return list; }
    public List<DeleteBean> getDelete() { return delete; }
    public List<String> getInside() { return inside; }
    /** The ids of the plans the home page lists (the same list as getInside). */
    public List<String> getPlanIdList() { return inside; }

    /** True when the plan is one of the members' plans. */
    public boolean isInside(String planId) {
        return inside != null && inside.contains(planId);
    }

    /** A copy without the members' plans, for users who are not members. */
    public PlanHomeModel trimInside() {
        PlanHomeModel model = new PlanHomeModel();
        model.imageUrl = imageUrl;
        model.category = category;
        model.delete = delete;
        model.inside = inside;
        model.recommend = trim(recommend);
        model.list = new ArrayList<>();
        if (list != null) {
            for (ListBeanX bean : list) {
                ListBeanX copy = new ListBeanX();
                copy.title = bean.title;
                copy.layout = bean.layout;
                copy.categoryId = bean.categoryId;
                copy.list = trim(bean.list);
                if (!copy.list.isEmpty()) model.list.add(copy);
            }
        }
        return model;
    }

    private List<PlanModel> trim(List<PlanModel> plans) {
        List<PlanModel> kept = new ArrayList<>();
        if (plans != null) {
            for (PlanModel plan : plans) {
                if (!isInside(plan.getId())) kept.add(plan);
            }
        }
        return kept;
    }

    public static class CategoryBean {
        private String id;
        private String title;
        private String colorStart;
        private String colorEnd;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getColorStart() { return colorStart; }
        public String getColorEnd() { return colorEnd; }
    }

    public static class ListBeanX {
        private String title;
        private String layout;
        private String categoryId;
        private List<PlanModel> list = new ArrayList<>();

        public String getTitle() { return title; }
        public String getLayout() { return layout; }
        public String getCategoryId() { return categoryId; }
        public List<PlanModel> getList() { return list; }
    }

    public static class DeleteBean {
        private String planId;

        public String getPlanId() { return planId; }
    }
}
