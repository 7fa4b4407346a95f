/*
 * Response bean whose data object holds twenty-six separate string fields, each with a plain
 * getter and setter and no other logic. Nothing checks, trims or combines the values, and any
 * field that is not filled stays null. The accessors appear in a different order from the field
 * declarations, so look a field up by name, not by position.
 */
package com.evlerio.lkkm.bean;

public class WritingBean extends BaseBean {


    /**
     * Stays null until set; calling getData().getX() on an unset bean throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String weixindenglu;
        private String weixindenglujiemiantishi;
        private String kefufankuijiemiantishi;
        private String xiaoquweianzhuangmenjinjiemiantishi;
        private String baoxiuchulijiemiantishi;
        private String wodeyaoshijiemiantishi;
        private String fenxiangyaoshijiemiantishi;
        private String fasonggonggaojiemiantishi;
        private String wodexiaoqujiemiantishi;
        private String wuwangluohuanjinjiemiantishi;
        private String jiazhuangmenjinjiemiantishi;
        private String jiazhuangmenjinbeizhujiemiantishi;
        private String fenxiangyaoshitanchuangdamen;
        private String kaimenlianjieshibaitanchuang;
        private String jiazhuangmenjinbangdingzhong;
        private String xinzengshouquanyonghu;
        private String xiugaiyouxiaoshijian;
        private String zhuhushouquan;
        private String weikaifagongneng;
        private String baoxiuchulizhuangtai;
        private String fasonggonggaotijiao;
        private String shenqingyaoshitijiao;
        private String yonghubaoxiuchulitijiao;
        private String kaimenchenggong;
        private String macsousuodizhishibai;
        private String baoxiuxiaoxitixing;

        /**
         * Each getter returns the stored reference as is, null included, so callers that display
         * the text must handle null.
         */
        public String getWeixindenglu() {
            return weixindenglu;
        }

        /**
         * Setters accept any value, including null and the empty string.
         */
        public void setWeixindenglu(String weixindenglu) {
            this.weixindenglu = weixindenglu;
        }

        /**
         * Accessors from here through the xinzengshouquanyonghu pair cover the last eleven
         * declared fields in reverse order, from the twenty-sixth back to the sixteenth.
         */
        public String getBaoxiuxiaoxitixing() {
            return baoxiuxiaoxitixing;
        }

        public void setBaoxiuxiaoxitixing(String baoxiuxiaoxitixing) {
            this.baoxiuxiaoxitixing = baoxiuxiaoxitixing;
        }

        public String getMacsousuodizhishibai() {
            return macsousuodizhishibai;
        }

        public void setMacsousuodizhishibai(String macsousuodizhishibai) {
            this.macsousuodizhishibai = macsousuodizhishibai;
        }

        public String getKaimenchenggong() {
            return kaimenchenggong;
        }

        public void setKaimenchenggong(String kaimenchenggong) {
            this.kaimenchenggong = kaimenchenggong;
        }

        public String getYonghubaoxiuchulitijiao() {
            return yonghubaoxiuchulitijiao;
        }

        public void setYonghubaoxiuchulitijiao(String yonghubaoxiuchulitijiao) {
            this.yonghubaoxiuchulitijiao = yonghubaoxiuchulitijiao;
        }

        public String getShenqingyaoshitijiao() {
            return shenqingyaoshitijiao;
        }

        public void setShenqingyaoshitijiao(String shenqingyaoshitijiao) {
            this.shenqingyaoshitijiao = shenqingyaoshitijiao;
        }

        public String getFasonggonggaotijiao() {
            return fasonggonggaotijiao;
        }

        public void setFasonggonggaotijiao(String fasonggonggaotijiao) {
            this.fasonggonggaotijiao = fasonggonggaotijiao;
        }

        public String getBaoxiuchulizhuangtai() {
            return baoxiuchulizhuangtai;
        }

        public void setBaoxiuchulizhuangtai(String baoxiuchulizhuangtai) {
            this.baoxiuchulizhuangtai = baoxiuchulizhuangtai;
        }

        public String getWeikaifagongneng() {
            return weikaifagongneng;
        }

        public void setWeikaifagongneng(String weikaifagongneng) {
            this.weikaifagongneng = weikaifagongneng;
        }

        public String getZhuhushouquan() {
            return zhuhushouquan;
        }

        public void setZhuhushouquan(String zhuhushouquan) {
            this.zhuhushouquan = zhuhushouquan;
        }

        public String getXiugaiyouxiaoshijian() {
            return xiugaiyouxiaoshijian;
        }

        public void setXiugaiyouxiaoshijian(String xiugaiyouxiaoshijian) {
            this.xiugaiyouxiaoshijian = xiugaiyouxiaoshijian;
        }

        public String getXinzengshouquanyonghu() {
            return xinzengshouquanyonghu;
        }

        public void setXinzengshouquanyonghu(String xinzengshouquanyonghu) {
            this.xinzengshouquanyonghu = xinzengshouquanyonghu;
        }

        /**
         * The remaining accessors follow declaration order from the second field to the fifteenth,
         * so together with the first pair and the reversed block above, every field is covered
         * exactly once.
         */
        public String getWeixindenglujiemiantishi() {
            return weixindenglujiemiantishi;
        }

        public void setWeixindenglujiemiantishi(String weixindenglujiemiantishi) {
            this.weixindenglujiemiantishi = weixindenglujiemiantishi;
        }

        public String getKefufankuijiemiantishi() {
            return kefufankuijiemiantishi;
        }

        public void setKefufankuijiemiantishi(String kefufankuijiemiantishi) {
            this.kefufankuijiemiantishi = kefufankuijiemiantishi;
        }

        public String getXiaoquweianzhuangmenjinjiemiantishi() {
            return xiaoquweianzhuangmenjinjiemiantishi;
        }

        public void setXiaoquweianzhuangmenjinjiemiantishi(String xiaoquweianzhuangmenjinjiemiantishi) {
            this.xiaoquweianzhuangmenjinjiemiantishi = xiaoquweianzhuangmenjinjiemiantishi;
        }

        public String getBaoxiuchulijiemiantishi() {
            return baoxiuchulijiemiantishi;
        }

        public void setBaoxiuchulijiemiantishi(String baoxiuchulijiemiantishi) {
            this.baoxiuchulijiemiantishi = baoxiuchulijiemiantishi;
        }

        public String getWodeyaoshijiemiantishi() {
            return wodeyaoshijiemiantishi;
        }

        public void setWodeyaoshijiemiantishi(String wodeyaoshijiemiantishi) {
            this.wodeyaoshijiemiantishi = wodeyaoshijiemiantishi;
        }

        public String getFenxiangyaoshijiemiantishi() {
            return fenxiangyaoshijiemiantishi;
        }

        public void setFenxiangyaoshijiemiantishi(String fenxiangyaoshijiemiantishi) {
            this.fenxiangyaoshijiemiantishi = fenxiangyaoshijiemiantishi;
        }

        public String getFasonggonggaojiemiantishi() {
            return fasonggonggaojiemiantishi;
        }

        public void setFasonggonggaojiemiantishi(String fasonggonggaojiemiantishi) {
            this.fasonggonggaojiemiantishi = fasonggonggaojiemiantishi;
        }

        public String getWodexiaoqujiemiantishi() {
            return wodexiaoqujiemiantishi;
        }

        public void setWodexiaoqujiemiantishi(String wodexiaoqujiemiantishi) {
            this.wodexiaoqujiemiantishi = wodexiaoqujiemiantishi;
        }

        public String getWuwangluohuanjinjiemiantishi() {
            return wuwangluohuanjinjiemiantishi;
        }

        public void setWuwangluohuanjinjiemiantishi(String wuwangluohuanjinjiemiantishi) {
            this.wuwangluohuanjinjiemiantishi = wuwangluohuanjinjiemiantishi;
        }

        public String getJiazhuangmenjinjiemiantishi() {
            return jiazhuangmenjinjiemiantishi;
        }

        public void setJiazhuangmenjinjiemiantishi(String jiazhuangmenjinjiemiantishi) {
            this.jiazhuangmenjinjiemiantishi = jiazhuangmenjinjiemiantishi;
        }

        public String getJiazhuangmenjinbeizhujiemiantishi() {
            return jiazhuangmenjinbeizhujiemiantishi;
        }

        public void setJiazhuangmenjinbeizhujiemiantishi(String jiazhuangmenjinbeizhujiemiantishi) {
            this.jiazhuangmenjinbeizhujiemiantishi = jiazhuangmenjinbeizhujiemiantishi;
        }

        public String getFenxiangyaoshitanchuangdamen() {
            return fenxiangyaoshitanchuangdamen;
        }

        public void setFenxiangyaoshitanchuangdamen(String fenxiangyaoshitanchuangdamen) {
            this.fenxiangyaoshitanchuangdamen = fenxiangyaoshitanchuangdamen;
        }

        public String getKaimenlianjieshibaitanchuang() {
            return kaimenlianjieshibaitanchuang;
        }

        public void setKaimenlianjieshibaitanchuang(String kaimenlianjieshibaitanchuang) {
            this.kaimenlianjieshibaitanchuang = kaimenlianjieshibaitanchuang;
        }

        public String getJiazhuangmenjinbangdingzhong() {
            return jiazhuangmenjinbangdingzhong;
        }

        public void setJiazhuangmenjinbangdingzhong(String jiazhuangmenjinbangdingzhong) {
            // Last accessor pair; any new field added to this class needs its own getter and
            // setter written like these.
            this.jiazhuangmenjinbangdingzhong = jiazhuangmenjinbangdingzhong;
        }
    }
}
