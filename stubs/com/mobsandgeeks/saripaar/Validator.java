// Stand-in for Android Saripaar v1 (v1 is not served by Maven Central; the served 2.x has another API), with the minified names some callers use: called members only.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks the views of a form: the controller's fields annotated with Required/TextRule (in their order),
 * then the rules added with a(view, rule). a() validates; field a is the listener told of the result.
 */
public class Validator {
    /** Told of the result; a() and a(view, rule) are the minified names of the two callbacks. */
    public interface ValidationListener {
        default void onValidationSucceeded() {
            a();
        }

        default void onValidationFailed(View failedView, Rule<?> failedRule) {
            a(failedView, failedRule);
        }

        default void a() {
        }

        default void a(View failedView, Rule<?> failedRule) {
        }
    }

    public ValidationListener a;

    private final Object controller;
    private final List<Check> addedChecks = new ArrayList<>();

    public Validator(Object controller) {
        if (controller == null) {
            throw new IllegalArgumentException("'controller' cannot be null");
        }
        this.controller = controller;
    }

    /** Adds a rule for the view, checked after the annotated fields. */
    public <T extends View> void a(T view, Rule<T> rule) {
        addedChecks.add(new Check(Integer.MAX_VALUE, view, rule));
    }

    /** Validates: the listener gets the first failing view and rule, or success. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void a() {
        if (a == null) {
            throw new IllegalStateException("Set a ValidationListener before attempting to validate.");
        }
        List<Check> checks = annotatedChecks();
        checks.addAll(addedChecks);
        for (Check check : checks) {
            if (!((Rule) check.rule).isValid(check.view)) {
                a.onValidationFailed(check.view, check.rule);
                return;
            }
        }
        a.onValidationSucceeded();
    }

    private List<Check> annotatedChecks() {
        List<Check> checks = new ArrayList<>();
        for (Field field : controller.getClass().getDeclaredFields()) {
            Required required = field.getAnnotation(Required.class);
            TextRule textRule = field.getAnnotation(TextRule.class);
            if (required == null && textRule == null) {
                continue;
            }
            View view = fieldView(field);
            if (!(view instanceof TextView)) {
                continue;
            }
            if (required != null) {
                checks.add(new Check(Math.max(required.order(), required.a()), view, new Rule<TextView>("") {
                    @Override
                    public boolean isValid(TextView textView) {
                        return textView.getText() != null && textView.getText().toString().trim().length() > 0;
                    }
                }));
            }
            if (textRule != null) {
                final int minLength = textRule.minLength();
                checks.add(new Check(textRule.order(), view, new Rule<TextView>(message(textRule.messageResId())) {
                    @Override
                    public boolean isValid(TextView textView) {
                        return textView.getText() != null && textView.getText().length() >= minLength;
                    }
                }));
            }
        }
        Collections.sort(checks, (x, y) -> Integer.compare(x.order, y.order));
        return checks;
    }

    private View fieldView(Field field) {
        try {
            field.setAccessible(true);
            Object value = field.get(controller);
            return value instanceof View ? (View) value : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private String message(int resId) {
        if (resId != 0 && controller instanceof Context) {
            return ((Context) controller).getString(resId);
        }
        return "";
    }

    private static final class Check {
        final int order;
        final View view;
        final Rule<?> rule;

        Check(int order, View view, Rule<?> rule) {
            this.order = order;
            this.view = view;
            this.rule = rule;
        }
    }
}
