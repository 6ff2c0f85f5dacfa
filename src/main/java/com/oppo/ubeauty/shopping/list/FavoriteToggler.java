/*
 * Adds or removes a product combination in the stored user's favorites on the server, and mirrors
 * the change in FavoriteDao. toggleFavorite reads the product's current favorite flag to choose
 * the direction, builds a UlikeUserFavorite keyed by the combination id, and starts a
 * FavoriteTask. The task calls onStart on the UI thread and does the server and database work in
 * the background. It then passes the success flag back, together with the ids, the direction and
 * the product.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.FavoriteDao;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.ExistFavoriteException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeUserService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeUserServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.UlikeUserFavorite;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public final class FavoriteToggler {

    private final Context context;
    private final int pageType;

    public interface FavoriteListener {
        /**
         * flag is the success result; isCancel is true when the request removed the favorite
         * rather than adding it.
         */
        public abstract void onResult(boolean flag, int productId, int combId,
                boolean isCancel, ShoppingProduct product);

        public abstract void onStart();
    }

    public FavoriteToggler(Context context, int pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    public final void toggleFavorite(ShoppingProduct product,
            FavoriteListener listener) {
        // A null product returns at once, so the listener receives neither onStart nor onResult.
        if (product == null)
            return;

        int productId = product.getPid();
        int combId = product.getCombID();
        UlikeUserFavorite favorite = new UlikeUserFavorite();
        favorite.setFavoriteId(combId);
        favorite.setFavoriteTypeId(3);

        // A stored flag of 1 means the product is already a favorite, so the task removes it; any
        // other value adds it.
        boolean isCancel = product.getFavorite() == 1;
        FavoriteToggler.FavoriteTask task =
                new FavoriteTask(favorite, productId, combId, isCancel, product);
        task.setListener(listener);
        task.execute(new Void[0]);
    }

    /**
     * Holds the request state. succeeded is set by sendFavorite in the background and read in
     * onPostExecute, which runs after it.
     */
    final class FavoriteTask extends AsyncTask {

        private FavoriteListener listener;
        private UlikeUserFavorite favorite;
        private int productId;
        private int combId;
        private boolean cancelling;
        private boolean succeeded;
        private ShoppingProduct product;
        
        public FavoriteTask(UlikeUserFavorite favorite,
                int productId, int combId,
                boolean cancelling, ShoppingProduct product) {
            this.favorite = favorite;
            this.productId = productId;
            this.combId = combId;
            this.cancelling = cancelling;
            this.product = product;
        }

        private ResponseObject sendFavorite() {
            // Uses the first stored user. With no user, nothing is sent and succeeded stays false.
            UserDao userDao = new UserDao(context);
            UlikeUser user = userDao.getFirstUser();
            if (user != null) {
                favorite.setUserId(user.getId());
                FavoriteDao favoriteDao = new FavoriteDao(context);
                UlikeUserService service = new UlikeUserServiceImpl(
                        NetworkUtils.createHttpClient(context));
                if (!cancelling) {
                    try {
                        // The server call comes first, so the local row is saved only after the
                        // server accepted it, and the row saved is the favorite the server
                        // returned.
                        UlikeUserFavorite favorite2 = service.addFavorite(
                                favorite, user.getSerNo());
                        favoriteDao.save(favorite2);
                        succeeded = true;
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (HttpException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NotLinkedUserIdException e) {
                        e.printStackTrace();
                    } catch (NotLinkedSerNoException e) {
                        e.printStackTrace();
                    } catch (ExistFavoriteException e) {
                        succeeded = true;
                        e.printStackTrace();
                    } catch (DeletedCurrentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    try {
                        // Removal follows the same order: the local row is deleted only after the
                        // server call returns.
                        service.cancelFavorite(favorite, user.getSerNo());
                        favoriteDao.delete(favorite);
                        succeeded = true;

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (HttpException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NotLinkedUserIdException e) {
                        e.printStackTrace();
                    } catch (NotLinkedSerNoException e) {
                        e.printStackTrace();
                    } catch (DeletedCurrentException e) {
                        // Counted as success, and the local row is deleted as well.
                        favoriteDao.delete(favorite);
                        succeeded = true;
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
            }   
            // The return value is always null; the outcome reaches onPostExecute through
            // succeeded.
            return null;
        }

        public final void setListener(FavoriteListener listener) {
            this.listener = listener;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return sendFavorite();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((ResponseObject) result);
            // Without a listener, the outcome is dropped.
            if (listener != null) {
                listener.onResult(succeeded, productId, combId, cancelling,
                        product);
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // AsyncTask runs onPreExecute on the UI thread before doInBackground, so onStart
            // always comes before onResult.
            if (listener != null) {
                listener.onStart();
            }
        }

    }

}
