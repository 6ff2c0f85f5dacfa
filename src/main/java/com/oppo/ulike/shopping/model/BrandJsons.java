/*
 * Holds two parser targets for brand responses: BrandsParser for a list of Brand entries with a
 * status and an update time, and BrandProductsParser for a list of BrandProduct entries with a
 * status. The outer class has no fields. Both nested classes are static, so each can be created on
 * its own.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 包含品牌列表json
 */
public class BrandJsons {

	public static class BrandsParser {
		private List<Brand> brands;
		
		private String status;
		/**
		 * Stored as a long exactly as received; no comparison with a cached time happens in this
		 * class.
		 */
		private long updateTime;
		
		public List<Brand> getBrands() {
            return brands;
        }
		public String getStatus() {
			return status;
		}
		public long getUpdateTime() {
			return updateTime;
		}
		public void setBrands(List<Brand> brands) {
            this.brands = brands;
        }
		public void setStatus(String status) {
			this.status = status;
		}
		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
		
	}

    public static class BrandProductsParser {

        private List<BrandProduct> products;
        private String status;
        
        public List<BrandProduct> getProducts() {
            return products;
        }
        
        public String getStatus() {
            return status;
        }
        
        public void setProducts(List<BrandProduct> products) {
            this.products = products;
        }
        
        public void setStatus(String status) {
            this.status = status;
        }
        

    }
}
