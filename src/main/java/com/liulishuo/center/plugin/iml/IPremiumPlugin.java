/*
 * Declares the premium purchase contract: completing an external purchase, buying a product as an
 * RxJava Single tied to a LifecycleOwner, querying SKU details by lists or by a parameter model,
 * and reading a premium summary that may be null. Two PublishSubjects carry Unit events for
 * purchase state and premium result. Observers get only the events sent after they subscribe.
 * PremiumPluginDefaults supplies the omitted arguments of externalPurchaseSuccess.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.liulishuo.center.model.ProductIdsV2;
import com.liulishuo.center.model.PurchaseModel;
import com.liulishuo.center.model.SkuDetailResultModel;
import com.liulishuo.center.model.SkuParamsModel;
import com.liulishuo.model.premium.PremiumSummaryModel;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import plugin.CenterPlugin;

public interface IPremiumPlugin extends CenterPlugin {
     void externalPurchaseSuccess(@NotNull Activity activity, @NotNull String orderNumber, @NotNull Map<String, String> extras, boolean checkBenefits, @NotNull String productIds);

     @NotNull
     Single<Object> purchaseProduct(@NotNull Activity activity, @NotNull LifecycleOwner owner, @NotNull PurchaseModel purchase, boolean checkBenefits, @NotNull Map<String, String> extras);

     void refreshPremium();

     /**
      * Both lists and queryType may be null; only extras is required.
      */
     @NotNull
     Single<SkuDetailResultModel> querySkuDetails(@Nullable List<String> skuList, @Nullable List<ProductIdsV2> productIdsV2, @Nullable String queryType, @NotNull Map<String, String> extras);

     @Nullable
     PremiumSummaryModel getPremiumSummary();

     @NotNull
     Single<SkuDetailResultModel> querySkuDetailsByParams(@NotNull SkuParamsModel params, @NotNull Map<String, String> extras);

     @NotNull
     io.reactivex.subjects.PublishSubject<Unit> getPurchaseStateSubject();

     @NotNull
     PublishSubject<Unit> getPremiumResultSubject();
     /**
      * Bit 8 stands for checkBenefits and bit 16 for productIds. Bits 1, 2 and 4 are never
      * checked, so activity, orderNumber and extras always pass through as given. Example: mask 24
      * calls externalPurchaseSuccess with checkBenefits true and productIds "".
      */
     static final class PremiumPluginDefaults {
         // Applies the Kotlin default argument values selected by mask.
         public static void externalPurchaseSuccess(IPremiumPlugin plugin, Activity activity, String orderNumber, Map extras, boolean checkBenefits, String productIds, int mask, Object marker) {
             // A non-null marker throws UnsupportedOperationException before the plugin is
             // reached.
             if (marker != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: externalPurchaseSuccess");
             }
             if ((mask & 8) != 0) {
                 checkBenefits = true;
             }
             if ((mask & 16) != 0) {
                 productIds = "";
             }
             plugin.externalPurchaseSuccess(activity, orderNumber, extras, checkBenefits, productIds);
         }
     }
}
