package com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

/**
 * The app's AWS clients: the analytics manager for usage events and the DynamoDB mapper for the
 * statistics records. Created once per process by initializeMobileClientIfNecessary.
 */
public class AWSMobileClient {
    /**
     * System property with the DynamoDB endpoint to use (for example "http://127.0.0.1:8000");
     * without it the client talks to the region's endpoint.
     */
    public static final String DYNAMODB_ENDPOINT_PROPERTY = "connectivityswitcher.dynamodb.endpoint";

    private static final Regions REGION = Regions.US_EAST_1;
    private static final String ANALYTICS_APP_ID = "connectivityswitcher";

    private static AWSMobileClient instance;

    private final AWSCredentialsProvider credentialsProvider;
    private final MobileAnalyticsManager mobileAnalyticsManager;
    private DynamoDBMapper dynamoDBMapper;

    private AWSMobileClient(Context context, AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        mobileAnalyticsManager = MobileAnalyticsManager.getOrCreateInstance(context, ANALYTICS_APP_ID, REGION, credentialsProvider);
    }

    public static AWSMobileClient defaultMobileClient() {
        return instance;
    }

    public static void initializeMobileClientIfNecessary(Context context) {
        if (instance == null) {
            instance = new AWSMobileClient(context.getApplicationContext(), new StandInCredentialsProvider());
        }
    }

    public MobileAnalyticsManager getMobileAnalyticsManager() {
        return mobileAnalyticsManager;
    }

    /**
     * The mapper is made on first use, with the endpoint the setting names at that time.
     */
    public synchronized DynamoDBMapper getDynamoDBMapper() {
        if (dynamoDBMapper == null) {
            AmazonDynamoDBClient dynamoDBClient = new AmazonDynamoDBClient(credentialsProvider, new ClientConfiguration());
            dynamoDBClient.setRegion(Region.getRegion(REGION));
            String endpoint = System.getProperty(DYNAMODB_ENDPOINT_PROPERTY);
            if (endpoint != null) {
                dynamoDBClient.setEndpoint(endpoint);
            }
            dynamoDBMapper = new DynamoDBMapper(dynamoDBClient);
        }
        return dynamoDBMapper;
    }

    /** Called when an activity comes to the foreground: the analytics session runs again. */
    public void handleOnResume() {
        mobileAnalyticsManager.getSessionClient().resumeSession();
    }

    /** Called when an activity leaves the foreground: the session pauses and pending events go out. */
    public void handleOnPause() {
        mobileAnalyticsManager.getSessionClient().pauseSession();
        mobileAnalyticsManager.getEventClient().submitEvents();
    }

    /**
     * Stand-in for the sign-in credentials, which are not rebuilt: a fixed key pair that holds no
     * real key.
     */
    private static class StandInCredentialsProvider implements AWSCredentialsProvider {
        @Override
        public AWSCredentials getCredentials() {
            return new BasicAWSCredentials("stand-in-access-key", "stand-in-secret-key");
        }

        @Override
        public void refresh() {
        }
    }
}
