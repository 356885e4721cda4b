// Stand-in data for the AMap district search: a small table of provinces and cities, no network.
package com.amap.api.services.district;

import java.util.ArrayList;

/**
 * One row per district: "name,adcode,citycode,level[,alias...]". A province row may carry its short
 * name (as city-list.json writes it) as an alias; an alias match returns the row under its official
 * name. Municipalities are level "province", as at the top of real data.
 */
public final class DistrictTable {
    /**
     * Only these provinces and cities are known. AMap's district search asks its online service
     * and covers every district, so any other name, such as a county, finds nothing here.
     */
    private static final String[] ROWS = {
            "北京市,110000,010,province",
            "天津市,120000,022,province",
            "上海市,310000,021,province",
            "重庆市,500000,023,province",
            "河北省,130000,,province,河北",
            "石家庄市,130100,0311,city",
            "唐山市,130200,0315,city",
            "邯郸市,130400,0310,city",
            "保定市,130600,0312,city",
            "山西省,140000,,province,山西",
            "太原市,140100,0351,city",
            "大同市,140200,0352,city",
            "内蒙古自治区,150000,,province,内蒙古",
            "呼和浩特市,150100,0471,city",
            "包头市,150200,0472,city",
            "辽宁省,210000,,province,辽宁",
            "沈阳市,210100,024,city",
            "大连市,210200,0411,city",
            "鞍山市,210300,0412,city",
            "吉林省,220000,,province,吉林",
            "长春市,220100,0431,city",
            "黑龙江省,230000,,province,黑龙江",
            "哈尔滨市,230100,0451,city",
            "大庆市,230600,0459,city",
            "江苏省,320000,,province,江苏",
            "南京市,320100,025,city",
            "无锡市,320200,0510,city",
            "徐州市,320300,0516,city",
            "常州市,320400,0519,city",
            "苏州市,320500,0512,city",
            "南通市,320600,0513,city",
            "扬州市,321000,0514,city",
            "浙江省,330000,,province,浙江",
            "杭州市,330100,0571,city",
            "宁波市,330200,0574,city",
            "温州市,330300,0577,city",
            "嘉兴市,330400,0573,city",
            "绍兴市,330600,0575,city",
            "金华市,330700,0579,city",
            "安徽省,340000,,province,安徽",
            "合肥市,340100,0551,city",
            "芜湖市,340200,0553,city",
            "福建省,350000,,province,福建",
            "福州市,350100,0591,city",
            "厦门市,350200,0592,city",
            "莆田市,350300,0594,city",
            "泉州市,350500,0595,city",
            "江西省,360000,,province,江西",
            "南昌市,360100,0791,city",
            "赣州市,360700,0797,city",
            "山东省,370000,,province,山东",
            "济南市,370100,0531,city",
            "青岛市,370200,0532,city",
            "烟台市,370600,0535,city",
            "潍坊市,370700,0536,city",
            "日照市,371100,0633,city",
            "临沂市,371300,0539,city",
            "河南省,410000,,province,河南",
            "郑州市,410100,0371,city",
            "洛阳市,410300,0379,city",
            "湖北省,420000,,province,湖北",
            "武汉市,420100,027,city",
            "宜昌市,420500,0717,city",
            "襄阳市,420600,0710,city",
            "湖南省,430000,,province,湖南",
            "长沙市,430100,0731,city",
            "衡阳市,430400,0734,city",
            "岳阳市,430600,0730,city",
            "广东省,440000,,province,广东",
            "广州市,440100,020,city",
            "深圳市,440300,0755,city",
            "珠海市,440400,0756,city",
            "汕头市,440500,0754,city",
            "佛山市,440600,0757,city",
            "惠州市,441300,0752,city",
            "东莞市,441900,0769,city",
            "中山市,442000,0760,city",
            "广西壮族自治区,450000,,province,广西",
            "南宁市,450100,0771,city",
            "柳州市,450200,0772,city",
            "桂林市,450300,0773,city",
            "海南省,460000,,province,海南",
            "海口市,460100,0898,city",
            "三亚市,460200,0898,city",
            "四川省,510000,,province,四川",
            "成都市,510100,028,city",
            "绵阳市,510700,0816,city",
            "贵州省,520000,,province,贵州",
            "贵阳市,520100,0851,city",
            "云南省,530000,,province,云南",
            "昆明市,530100,0871,city",
            "玉溪市,530400,0877,city",
            "西藏自治区,540000,,province,西藏",
            "拉萨市,540100,0891,city",
            "陕西省,610000,,province,陕西",
            "西安市,610100,029,city",
            "宝鸡市,610300,0917,city",
            "甘肃省,620000,,province,甘肃",
            "兰州市,620100,0931,city",
            "青海省,630000,,province,青海",
            "西宁市,630100,0971,city",
            "宁夏回族自治区,640000,,province,宁夏",
            "银川市,640100,0951,city",
            "新疆维吾尔自治区,650000,,province,新疆",
            "乌鲁木齐市,650100,0991,city",
            "克拉玛依市,650200,0990,city",
    };

    private DistrictTable() {
    }

    /** The rows whose name or alias equals name; an empty list when none does or name is null. */
    public static ArrayList<DistrictItem> find(String name) {
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (name == null) {
            return items;
        }
        for (String row : ROWS) {
            String[] f = row.split(",", -1);
            boolean match = name.equals(f[0]);
            for (int i = 4; !match && i < f.length; i++) {
                match = name.equals(f[i]);
            }
            if (match) {
                items.add(new DistrictItem(f[0], f[1], f[2], f[3]));
            }
        }
        return items;
    }
}
