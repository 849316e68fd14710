package com.evlavik.dao.test;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one process-wide map from shop id to MoneyPool, a per-shop set of float rates plus a
 * running pool balance. add registers a pool only when none exists for its shop id, so the first
 * registration wins and later ones are ignored. A pool grows through addMOney, which splits an
 * order amount by the rates and credits only the pool share. It shrinks through deleteMoney when a
 * return is paid, and isReturn lets a caller check the balance beforehand.
 */
public class ShopMoneyPool {

    private static ShopMoneyPool shopMoneyPool ;

    private ConcurrentHashMap<String, MoneyPool> shopPoolMap = new ConcurrentHashMap<>();

    public static ShopMoneyPool newInstance(){
        if(shopMoneyPool == null){
            synchronized (ShopMoneyPool.class){
                if(shopMoneyPool == null){
                    shopMoneyPool = new ShopMoneyPool();
                }
            }
        }
        return shopMoneyPool;
    }

    private ShopMoneyPool(){

    }

    public void add(MoneyPool shop){
        MoneyPool moneyPool = shopPoolMap.get(shop.getShopId());  //根据店铺id查询店铺奖金池
        if(moneyPool == null){
            shopPoolMap.put(shop.getShopId(), shop);
        }
    }

    public MoneyPool get(String shopId){
        MoneyPool moneyPool = shopPoolMap.get(shopId);
        return moneyPool;
    }

    public static class MoneyPool{
        private String shopId;
        private float totalPoolMoney; //奖金池金额
        private float shopRate; //店铺金额金额比率
        private float poolRate; //奖金池比率
        private float redPacketRate; //红包比率
        private float recRate; //推荐用户比率
        private float provinceRate; //省级合伙人比率
        private float cityRate;  //市级合伙人比率
        private float areaRate; //区级合伙人比率

        private float platRate;  // 金额池平台提取比率


        /**
         * 根据普通会员当月购买订单金额 添加各项比率比金额，并累加到体验卡池金额中
         * @param orderMoney 普通会员当月购买订单金额
         * @return 返回数组对象 index=0元素的值为平台提取的金额，index=1元素的值为累计到奖金池中的金额
         */
        public float[] addMOney(float orderMoney){
            // Slots hold, in order, the platform, pool, red packet, referral, province, city and
            // area shares. Each share is taken from the shop's portion of the order, not from the
            // whole order.
            float[] money = new float[7];
            // Example: orderMoney 100 with shopRate 0.2 gives tempMoney 20. A poolRate of 0.5 then
            // puts 10 in slot 1 and adds 10 to totalPoolMoney, and a platRate of 0.1 puts 2 in
            // slot 0. Nothing here checks that the rates add up to 1.
            float tempMoney = orderMoney * shopRate;
            float platMoney = tempMoney * platRate;
            float poolMoney = tempMoney * poolRate;
            float redPacketMoney = tempMoney * redPacketRate;
            float recMoney = tempMoney * recRate;
            float provinceMoney = tempMoney * provinceRate;
            float cityMoney = tempMoney * cityRate;
            float areaMoney = tempMoney * areaRate;
            // Only the pool share changes the balance; the other shares are just returned for the
            // caller to use.
            this.totalPoolMoney += poolMoney;
            money[0] = platMoney;
            money[1] = poolMoney;
            money[2] = redPacketMoney;
            money[3] = recMoney;
            money[4] = provinceMoney;
            money[5] = cityMoney;
            money[6] = areaMoney;
            return money;
        }

        /**
         * 判断是否还有足够的金额用来返现体验卡会员便从体验池总额中判断
         * @param userReturn 体验卡会员返现金额
         * @return true: 可以返现 false：不可以返现
         */
        public boolean isReturn(float userReturn){
            // A balance exactly equal to the amount counts as enough.
            return this.totalPoolMoney >= userReturn;
        }

        /**
         * 返现之后，体验卡池的总额会减少。
         * @param userReturn
         */
        public boolean deleteMoney(float userReturn){
            // Check and subtraction happen in one method, so a return larger than the balance is
            // refused with false and leaves the balance unchanged.
            if(this.totalPoolMoney >= userReturn){
                this.totalPoolMoney -= userReturn;
                return true;
            }
            return false;
        }


        public void updateShopRate(float returnRate){
            // Same effect as setShopRate.
            this.shopRate = returnRate; 
        }



        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }



        public float getPlatRate() {
            return platRate;
        }

        public void setPlatRate(float platRate) {
            this.platRate = platRate;
        }

        public float getTotalPoolMoney() {
            return totalPoolMoney;
        }

        public void setTotalPoolMoney(float totalPoolMoney) {
            this.totalPoolMoney = totalPoolMoney;
        }

        public float getShopRate() {
            return shopRate;
        }

        public void setShopRate(float shopRate) {
            this.shopRate = shopRate;
        }

        public float getPoolRate() {
            return poolRate;
        }

        public void setPoolRate(float poolRate) {
            this.poolRate = poolRate;
        }

        public float getRedPacketRate() {
            return redPacketRate;
        }

        public void setRedPacketRate(float redPacketRate) {
            this.redPacketRate = redPacketRate;
        }

        public float getRecRate() {
            return recRate;
        }

        public void setRecRate(float recRate) {
            this.recRate = recRate;
        }

        public float getProvinceRate() {
            return provinceRate;
        }

        public void setProvinceRate(float provinceRate) {
            this.provinceRate = provinceRate;
        }

        public float getCityRate() {
            return cityRate;
        }

        public void setCityRate(float cityRate) {
            this.cityRate = cityRate;
        }

        public float getAreaRate() {
            return areaRate;
        }

        public void setAreaRate(float areaRate) {
            this.areaRate = areaRate;
        }
    }

}
