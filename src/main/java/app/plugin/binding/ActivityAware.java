/*
 * Callbacks for a component told when it gains or loses an activity, including across
 * configuration changes.
 */
package app.plugin.binding;

public interface ActivityAware {
   void onDetachedFromActivity();

   void onDetachedFromActivityForConfigChanges();

   void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

   void onAttachedToActivity(ActivityPluginBinding binding);
}
