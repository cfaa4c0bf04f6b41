create table if not exists snowflake_params (
    workid int not null,
    datacenterid int not null
);

insert into snowflake_params (workid, datacenterid)
select 0, 1 from dual where not exists (select 1 from snowflake_params);
